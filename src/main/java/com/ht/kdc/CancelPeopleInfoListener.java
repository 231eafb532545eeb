/*
 * Cancel-button listener for a people-info dialog; its click takes no action, so the dialog simply
 * closes.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class CancelPeopleInfoListener implements DialogInterface.OnClickListener {

	CancelPeopleInfoListener(KDCPeopleInfoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
