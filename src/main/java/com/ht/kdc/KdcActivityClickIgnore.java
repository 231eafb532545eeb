/*
 * Dialog click handler that performs no action and keeps no activity reference.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickIgnore implements DialogInterface.OnClickListener
{

    KdcActivityClickIgnore(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
