/*
 * Dialog button listener that opens the record-info activity from the activity held by the privacy
 * notice listener. It passes that activity's appContext as a Serializable extra under the key
 * "ApplicationContext".
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenRecordInfoListener implements DialogInterface.OnClickListener {

	final PrivacyNoticeClickListener panel;
	
	OpenRecordInfoListener(PrivacyNoticeClickListener listener) {
		panel = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(panel.activity, KDCRecordInfoActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("ApplicationContext", panel.activity.appContext);
		intent.putExtras(data);
		panel.activity.startActivity(intent);
	}
}
