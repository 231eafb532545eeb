/*
 * When an item is picked in a choice dialog, writes the matching accentNames entry into the
 * activity's accentView, with any full-width parenthesized text removed.
 */
package com.ht.kdc;

import android.content.DialogInterface;

/**
 * <code>"选择乡音country"</code>对话框按键动作监听器
 * 
 * @see VoiceChoiceClickListener
 * @see KDCPeopleInfoActivity
 * 
 */

class PeopleNameSelectListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int whichButton) {

		// whichButton is used directly as the array index, so it must be the position of an item
		// within accentNames.
		String[] accentArray = KDCPeopleInfoActivity.accentNames;

		// The lazy pattern removes each full-width parenthesized part separately, so "A（b）C（d）"
		// becomes "AC".
		holder.activity.accentView.setText(accentArray[whichButton].replaceAll(
				"（.*?）", ""));
	}

	PeopleNameSelectListener(VoiceChoiceClickListener holder) {
		this.holder = holder;
	}

	final VoiceChoiceClickListener holder;
}
