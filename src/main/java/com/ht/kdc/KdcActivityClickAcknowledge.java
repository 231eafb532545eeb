/*
 * Dialog click handler that does nothing; the KDCActivity argument is not stored.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickAcknowledge implements DialogInterface.OnClickListener
{

    KdcActivityClickAcknowledge(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

}
