/*
 * Close-button listener for a people-info dialog; clicking it only lets the dialog close itself.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ClosePeopleInfoListener implements DialogInterface.OnClickListener {

	ClosePeopleInfoListener(KDCPeopleInfoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
