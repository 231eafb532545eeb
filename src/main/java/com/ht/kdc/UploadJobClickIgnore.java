/*
 * Dialog click handler that takes no action; its constructor discards the upload activity passed
 * in.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadJobClickIgnore implements DialogInterface.OnClickListener
{

    UploadJobClickIgnore(HTRUploadJobActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
