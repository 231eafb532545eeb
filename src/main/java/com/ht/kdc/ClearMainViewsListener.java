/*
 * Dialog button handler that hides the main activity's create-session and resume-session buttons;
 * INVISIBLE keeps their layout space, so surrounding views do not shift.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.view.View;

class ClearMainViewsListener implements DialogInterface.OnClickListener {
  final KDCMainActivity activity;

  ClearMainViewsListener(KDCMainActivity a) { activity = a; }

  public void onClick(DialogInterface d, int nothing) {
    activity.createSessionButton.setVisibility(View.INVISIBLE);
    activity.resumeSessionButton.setVisibility(View.INVISIBLE);
  }
}
