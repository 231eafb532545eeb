/*
 * Dialog click handler with an empty body; the upload activity argument is not kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadJobClickHold implements DialogInterface.OnClickListener
{

    UploadJobClickHold(HTRUploadJobActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
