/*
 * Dialog click handler that takes no action; the people-info activity passed in is dropped.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleInfoClickRetry implements DialogInterface.OnClickListener {

	PeopleInfoClickRetry(KDCPeopleInfoActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
