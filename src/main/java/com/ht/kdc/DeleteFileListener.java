/*
 * Dialog button handler that deletes the file at the activity's shared static WAV path, then
 * resumes recording on the stored activity if continuous mode is on.
 */
package com.ht.kdc;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
  final KDCActivity activity;

  DeleteFileListener(KDCActivity a) { activity = a; }
  public void onClick(DialogInterface d, int w) {
    (new File(KDCActivity.wavPath)).delete();
    if (KDCActivity.continuousMode)
      KDCActivity.resumeRecording(activity);
  }
}
