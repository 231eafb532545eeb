/*
 * Confirm handler for the overwrite warning. It goes ahead by calling saveSpeakerInfo on the
 * scripts activity, reached through its owning ScriptsRecordOverwriteListener.
 */
package com.ht.kdc;

import android.content.DialogInterface;

/**
 * 确认录音Click监听器
 * @see KDCScriptsActivity
 *
 */

class ScriptsRecordConfirmListener implements DialogInterface.OnClickListener {
	final ScriptsRecordOverwriteListener owner;

	public void onClick(DialogInterface arg0, int arg1) {
		owner.scriptsActivity.saveSpeakerInfo();
	}

	ScriptsRecordConfirmListener(ScriptsRecordOverwriteListener arg0) {
		owner = arg0;
	}
}
