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
