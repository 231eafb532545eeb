/*
 * Applies a picked status: the name at the chosen index becomes the view's text, and the value at
 * the same index becomes its tag.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class RecordStatusSelectListener implements DialogInterface.OnClickListener
{
	final RecordStatusClickListener owner;

	RecordStatusSelectListener(RecordStatusClickListener owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int item) 
	{
		owner.activity.statusView.setText(KDCPeopleInfoActivity.statusNames[item]);
		owner.activity.statusView.setTag(owner.statusValues[item]);
	}
}
