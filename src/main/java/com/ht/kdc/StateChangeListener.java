/*
 * Dialog button handler that puts the stored activity into record state 3 when clicked.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class StateChangeListener implements DialogInterface.OnClickListener {
  final KDCActivity activity;

  StateChangeListener(KDCActivity a) { activity = a; }

  public void onClick(DialogInterface d, int w) {
    activity.setRecordState(3);
  }
}
