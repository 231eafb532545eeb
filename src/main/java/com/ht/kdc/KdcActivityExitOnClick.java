/*
 * Dialog click handler that ends the whole process with exit status 0; the activity passed in is
 * not kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityExitOnClick implements DialogInterface.OnClickListener
{

    KdcActivityExitOnClick(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // exit program
        System.exit(0);
    }

}
