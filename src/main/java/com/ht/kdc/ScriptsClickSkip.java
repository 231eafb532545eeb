/*
 * Dialog click handler that takes no action and keeps no activity reference.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ScriptsClickSkip implements DialogInterface.OnClickListener {

	ScriptsClickSkip(KDCScriptsActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
