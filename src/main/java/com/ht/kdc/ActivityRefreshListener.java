/*
 * Dialog button handler that restarts recording on the stored activity only when the activity's
 * static continuous-mode flag is set; otherwise clicking does nothing.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ActivityRefreshListener implements DialogInterface.OnClickListener {
  final KDCActivity activity;

  ActivityRefreshListener(KDCActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface d, int v) {
    if (KDCActivity.continuousMode) {
      KDCActivity.resumeRecording(activity);
    }
  }
}
