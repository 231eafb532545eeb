/*
 * Dismiss-button listener for a main-activity dialog; clicking it only lets the dialog close.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissMainListener implements DialogInterface.OnClickListener {

	DismissMainListener(KDCMainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
