/*
 * Dismiss-button listener for a KDC activity dialog; its click does nothing, leaving the dialog to
 * close.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissKdcListener implements DialogInterface.OnClickListener {

	DismissKdcListener(KDCActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
