/*
 * Dialog button handler that makes the main activity's create-session and resume-session buttons
 * invisible; as INVISIBLE rather than GONE, they still occupy layout space.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.view.View;

class DismissMainViewsListener implements DialogInterface.OnClickListener {
  final KDCMainActivity activity;

  DismissMainViewsListener(KDCMainActivity a) { activity = a; }

  public void onClick(DialogInterface d, int nothing) {
    activity.createSessionButton.setVisibility(View.INVISIBLE);
    activity.resumeSessionButton.setVisibility(View.INVISIBLE);
  }
}
