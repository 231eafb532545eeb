/*
 * Records the take to file first, then converts the raw file at KDCActivity.rawPath into the wave
 * at wavPath.
 */
package com.ht.kdc;

class RecordWriterRunnable implements Runnable {

	final KDCActivity activity;
	
	RecordWriterRunnable(KDCActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		KDCActivity.recordToFile(activity);

		KDCActivity.convertToWav(activity, KDCActivity.rawPath, KDCActivity.wavPath);
	}
}
