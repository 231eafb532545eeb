/*
 * Dialog click handler that does nothing when clicked and stores no activity.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadJobClickNoop implements DialogInterface.OnClickListener
{

    UploadJobClickNoop(HTRUploadJobActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
