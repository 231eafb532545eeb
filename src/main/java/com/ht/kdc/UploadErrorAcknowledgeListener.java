/*
 * Handler for the upload-failure dialog's button; the click does nothing and the handler argument
 * is ignored.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadErrorAcknowledgeListener implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

    UploadErrorAcknowledgeListener(UploadStatusHandler h)
    {
    }
}
