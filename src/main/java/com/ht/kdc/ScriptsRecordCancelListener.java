/*
 * Cancel handler for the overwrite warning built by ScriptsRecordOverwriteListener. Its click does
 * nothing, so saveSpeakerInfo is not called.
 */
package com.ht.kdc;

import android.content.DialogInterface;

/**
 * 取消录音Click监听器
 * @see KDCScriptsActivity
 *
 */

class ScriptsRecordCancelListener implements DialogInterface.OnClickListener {
	
	ScriptsRecordCancelListener(ScriptsRecordOverwriteListener arg0) {
	}

	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing
	}
}
