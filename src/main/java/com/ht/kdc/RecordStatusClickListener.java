/*
 * Opens a picker listing KDCPeopleInfoActivity.statusNames. RecordStatusSelectListener reads
 * activity and statusValues from this listener to apply the chosen index.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class RecordStatusClickListener implements View.OnClickListener
{
	final KDCPeopleInfoActivity activity;
	/**
	 * Matched to statusNames by index, so it needs at least as many entries.
	 */
	final String[] statusValues;
	
	RecordStatusClickListener(KDCPeopleInfoActivity activity, String[] values)
	{
		this.activity = activity;
		this.statusValues = values;
	}
	
	public void onClick(View v) 
	{
		AlertDialog.Builder selectTypeBuilder= new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
		selectTypeBuilder.setTitle("选择录音状态")
		.setItems(KDCPeopleInfoActivity.statusNames, new RecordStatusSelectListener(this))
		.setNegativeButton("取消", new ConsentDismissListener (this))
		.show();
	}
}
