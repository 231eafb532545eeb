/*
 * Dialog click handler with an empty body; the constructor discards its argument.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickPause implements DialogInterface.OnClickListener
{

    KdcActivityClickPause(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
 
    }

}
