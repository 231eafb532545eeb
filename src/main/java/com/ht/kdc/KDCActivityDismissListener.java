/*
 * Dialog button listener whose constructor and click handler both do nothing at all.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KDCActivityDismissListener implements DialogInterface.OnClickListener
{
	KDCActivityDismissListener(KDCActivity act){  }
	
	public void onClick(DialogInterface dialog, int id)
	{	
	}   
}
