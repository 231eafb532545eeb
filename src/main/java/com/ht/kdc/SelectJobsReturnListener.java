package com.ht.kdc;

import android.content.DialogInterface;
import android.content.Intent;

class SelectJobsReturnListener implements DialogInterface.OnClickListener {
	final KDCSelectJobsActivity selectJobsActivity;

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		localIntent.setClass(selectJobsActivity,
				KDCMainActivity.class);
		
		selectJobsActivity.startActivity(localIntent);
		selectJobsActivity.finish();
	}

	SelectJobsReturnListener(KDCSelectJobsActivity arg0) {
		selectJobsActivity = arg0;
	}
}
