/*
 * Dialog click handler with an empty body; its constructor ignores the activity.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ScriptsClickNoop implements DialogInterface.OnClickListener {

	ScriptsClickNoop(KDCScriptsActivity arg0) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing

	}

}
