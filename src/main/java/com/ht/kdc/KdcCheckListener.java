/*
 * Dialog button listener that resumes recording in the KDC activity for the next item, only while
 * continuous mode is on.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcCheckListener implements DialogInterface.OnClickListener {

	final KDCActivity activity;
	
	KdcCheckListener(KDCActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/*
		 * 开启下一个kdc录音过程
		 */
		if (KDCActivity.continuousMode) {
			KDCActivity.resumeRecording(activity);
		}
	}
}
