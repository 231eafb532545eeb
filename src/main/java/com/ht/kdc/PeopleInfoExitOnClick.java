/*
 * Dialog click handler that ends the whole process with exit status 0; the activity argument is
 * not kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleInfoExitOnClick implements DialogInterface.OnClickListener {

	PeopleInfoExitOnClick(KDCPeopleInfoActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// exit program
		System.exit(0);
	}

}
