/*
 * Dialog click handler with an empty body; the KDCActivity argument is dropped.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickHold implements DialogInterface.OnClickListener
{

    KdcActivityClickHold(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {

    }

}
