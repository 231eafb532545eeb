/*
 * Click handler for a dialog that ends the whole process, whichever button is pressed.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {

	ExitAppListener(KDCActivity activity) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

}
