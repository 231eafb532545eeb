/*
 * Dialog button handler that sets both the create-session and resume-session buttons of the main
 * activity to INVISIBLE, keeping their space in the layout.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.view.View;

class HideMainViewsOnClickListener implements DialogInterface.OnClickListener {
  final KDCMainActivity activity;

  HideMainViewsOnClickListener(KDCMainActivity a) { activity = a; }

  public void onClick(DialogInterface d, int nothing) {
    activity.createSessionButton.setVisibility(View.INVISIBLE);
    activity.resumeSessionButton.setVisibility(View.INVISIBLE);
  }
}
