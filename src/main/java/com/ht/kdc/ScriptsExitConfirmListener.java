/*
 * Dialog click handler that calls exitAll on the ExitApplication singleton. The stored scripts
 * activity is not used by onClick.
 */
package com.ht.kdc;

import android.content.DialogInterface;

/**
 * 退出程序监听器
 * @see KDCScriptsActivity
 *
 */

class ScriptsExitConfirmListener implements DialogInterface.OnClickListener {
	final KDCScriptsActivity scriptsActivity;

	public void onClick(DialogInterface arg0, int arg1) {
		ExitApplication.getInstance().exitAll();
	}

	ScriptsExitConfirmListener(KDCScriptsActivity arg0) {
		scriptsActivity = arg0;
	}
}
