/*
 * Dismiss-button listener for a people-info dialog; its click takes no action, so the dialog just
 * closes.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissPeopleInfoListener implements DialogInterface.OnClickListener {

	DismissPeopleInfoListener(KDCPeopleInfoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
