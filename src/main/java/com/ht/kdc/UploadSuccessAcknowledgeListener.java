/*
 * Handler for the upload-success dialog's button; the click does nothing and the constructor
 * ignores its argument.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadSuccessAcknowledgeListener implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

    UploadSuccessAcknowledgeListener(UploadStatusHandler h)
    {
    }
}
