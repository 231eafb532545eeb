/*
 * Dialog click handler that takes no action; the KDCActivity argument is not kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickSkip implements DialogInterface.OnClickListener
{

    KdcActivityClickSkip(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

}
