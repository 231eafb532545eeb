/*
 * Button listener for a KDC activity dialog whose click does nothing beyond the dialog's own
 * dismissal.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class CancelKdcListener implements DialogInterface.OnClickListener {

	CancelKdcListener(KDCActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing on cancel action
	}
}
