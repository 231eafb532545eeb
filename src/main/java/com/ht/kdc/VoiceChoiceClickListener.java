/*
 * Click listener that opens a list dialog, themed with AlertDialogCustom and titled "choose
 * accent", showing KDCPeopleInfoActivity.accentNames. Picking an item goes to
 * PeopleNameSelectListener and the cancel button to PeopleDialogDismissListener, and both are
 * given this listener.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class VoiceChoiceClickListener implements View.OnClickListener {

	final KDCPeopleInfoActivity activity;
	
	VoiceChoiceClickListener(KDCPeopleInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// setup the alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper( activity, R.style.AlertDialogCustom));
		builder.setTitle("选择口音");

		// add a list
		builder.setItems(KDCPeopleInfoActivity.accentNames,
				new PeopleNameSelectListener(VoiceChoiceClickListener.this));
		builder.setNegativeButton("取消", new PeopleDialogDismissListener(this));
		// create and show the alert dialog
		AlertDialog dialog = builder.show();
	}
}
