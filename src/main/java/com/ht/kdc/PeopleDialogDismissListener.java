/*
 * Dialog click handler that dismisses the dialog it was called from; the holder passed in is not
 * kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

/**
 * 关闭对话框的监听器
 * 
 * @see VoiceChoiceClickListener
 * 
 */
class PeopleDialogDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.dismiss();
	}

	PeopleDialogDismissListener(VoiceChoiceClickListener holder) {

	}

}
