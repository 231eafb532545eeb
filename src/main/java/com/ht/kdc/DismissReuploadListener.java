/*
 * Cancel-button listener for the re-upload warning; clicking it does nothing, so the upload is not
 * started.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissReuploadListener implements DialogInterface.OnClickListener {

	DismissReuploadListener(ReuploadConfirmListener listener) {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
