/*
 * Dismiss-button listener for a job-selection dialog; its click takes no action beyond closing the
 * dialog.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissSelectJobsListener implements DialogInterface.OnClickListener {

	DismissSelectJobsListener(KDCSelectJobsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
