/*
 * OK-button listener for the stop-recording hint dialog; its click does nothing, so the button
 * only closes the dialog.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissRecordHintListener implements DialogInterface.OnClickListener {
	
	DismissRecordHintListener(RecordStopHintHandler handler) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing here
	}

}
