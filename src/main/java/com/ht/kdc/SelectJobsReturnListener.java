/*
 * Dialog click handler that opens KDCMainActivity and then finishes the job-selection activity, so
 * that activity is removed from the back stack.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.content.Intent;

class SelectJobsReturnListener implements DialogInterface.OnClickListener {
	final KDCSelectJobsActivity selectJobsActivity;

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(selectJobsActivity,
				KDCMainActivity.class);
		
		selectJobsActivity.startActivity(intent);
		// Finishing after startActivity lets the new screen launch before this one is closed.
		selectJobsActivity.finish();
	}

	SelectJobsReturnListener(KDCSelectJobsActivity arg0) {
		selectJobsActivity = arg0;
	}
}
