package com.ht.kdc;

class KdcInitRunnable implements Runnable {

	final KDCActivity activity;
	
	KdcInitRunnable(KDCActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		KDCActivity.recordToFile(activity);

		KDCActivity.convertToWav(activity, KDCActivity.rawPath, KDCActivity.wavPath);
	}
}
