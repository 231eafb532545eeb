/*
 * Dialog click handler that ignores the click; the upload activity argument is dropped.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadJobClickSkip implements DialogInterface.OnClickListener
{

    UploadJobClickSkip(HTRUploadJobActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
