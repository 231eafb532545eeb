/*
 * Dialog click handler that ignores the click and the KDCActivity it was built with.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickNoop implements DialogInterface.OnClickListener
{

    KdcActivityClickNoop(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
    }

}
