/*
 * Dialog button listener taking a KDCMainActivity that it neither keeps nor uses.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KDCMainCloseListener implements DialogInterface.OnClickListener{
	
	KDCMainCloseListener(KDCMainActivity act){
	}
	
	public void onClick(DialogInterface dialog, int id)
	{	
	}   
}
