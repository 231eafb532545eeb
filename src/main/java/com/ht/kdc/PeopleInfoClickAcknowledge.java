/*
 * Dialog click handler with an empty body; the people-info activity argument is dropped.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleInfoClickAcknowledge implements DialogInterface.OnClickListener {

	PeopleInfoClickAcknowledge(KDCPeopleInfoActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
