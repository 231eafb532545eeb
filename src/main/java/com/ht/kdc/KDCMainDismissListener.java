/*
 * No-op dialog button listener; the KDCMainActivity passed in is discarded.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KDCMainDismissListener implements DialogInterface.OnClickListener{
	
	KDCMainDismissListener(KDCMainActivity act){  }
	
	public void onClick(DialogInterface dialog, int id)
	{	
	}   
}
