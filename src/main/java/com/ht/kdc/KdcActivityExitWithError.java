/*
 * Dialog click handler that terminates the process with status -1 to signal an error; the activity
 * argument is ignored.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityExitWithError implements DialogInterface.OnClickListener
{

    KdcActivityExitWithError(KDCActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // exit program
        System.exit(-1);
    }

}
