/*
 * Dialog click handler that does nothing; the scripts activity argument is dropped.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ScriptsClickIgnore implements DialogInterface.OnClickListener {

	ScriptsClickIgnore(KDCScriptsActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
