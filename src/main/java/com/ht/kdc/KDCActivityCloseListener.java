/*
 * Dialog button listener that ignores its activity and does nothing on click.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KDCActivityCloseListener implements DialogInterface.OnClickListener
{
	KDCActivityCloseListener(KDCActivity act){ 
	}
	
	public void onClick(DialogInterface dialog, int id)
	{	
	}   
}
