/*
 * Dialog button listener that starts the main activity and then finishes the KDC activity, so that
 * activity leaves the back stack.
 */
package com.ht.kdc;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnToMainListener implements DialogInterface.OnClickListener {

	final KDCActivity activity;
	
	ReturnToMainListener(KDCActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, KDCMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
