/*
 * Dialog click handler whose click does nothing; the activity argument is ignored.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityClickWait implements DialogInterface.OnClickListener
{

    KdcActivityClickWait(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

}
