/*
 * Handler that, for message code 110, shows an alert telling the user to press the stop button to
 * finish recording the current sentence; other codes are ignored.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class RecordStopHintHandler extends Handler {
	
	final KDCActivity activity;
	
	RecordStopHintHandler(KDCActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==110){
			// The alert is built on the activity, so this message must be handled while that
			// activity is still showing.
			AlertDialog.Builder dialogAlert = new AlertDialog.Builder( activity );
			dialogAlert.setTitle("完成该句录音请按 停止 按钮");
			dialogAlert.setIcon(android.R.drawable.ic_dialog_alert);
			dialogAlert.setNegativeButton("确定", new DismissRecordHintListener(this)).show();
		}
	}
	
}
