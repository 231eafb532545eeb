/*
 * Runnable that stops recording first, then sets record state 1.
 */
package com.ht.kdc;

class StopTakeTask implements Runnable {
  final KDCActivity activity;

  StopTakeTask(KDCActivity a) { activity = a; }

  public void run() {
    activity.stopRecording();
    activity.setRecordState(1);
  }
}
