/*
 * Runnable that sets the activity's read view to black text on a white background each time it
 * runs.
 */
package com.ht.kdc;

import android.graphics.Color;

class ApplyThemeColorsTask implements Runnable {
  final KDCActivity activity;

  ApplyThemeColorsTask(KDCActivity a) { activity = a; }

  public void run() {
    activity.readView.setBackgroundColor(Color.WHITE);
    activity.readView.setTextColor(Color.BLACK);
  }
}
