/*
 * Dialog click handler that does nothing; the people-info activity argument is not stored.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleInfoClickClose implements DialogInterface.OnClickListener {

	PeopleInfoClickClose(KDCPeopleInfoActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
