/*
 * On click, hides the main activity's create-session and resume-session buttons with INVISIBLE, so
 * they disappear but the layout around them stays unchanged.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.view.View;

class HideMainViewsListener implements DialogInterface.OnClickListener {
  final KDCMainActivity activity;

  HideMainViewsListener(KDCMainActivity a) { activity = a; }

  public void onClick(DialogInterface d, int nothing) {
    activity.createSessionButton.setVisibility(View.INVISIBLE);
    activity.resumeSessionButton.setVisibility(View.INVISIBLE);
  }
}
