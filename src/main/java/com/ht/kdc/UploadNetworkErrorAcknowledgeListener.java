/*
 * Handler for the no-WIFI upload dialog's button; the click does nothing, and the status handler
 * argument is not kept.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class UploadNetworkErrorAcknowledgeListener implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing

    }

    UploadNetworkErrorAcknowledgeListener(UploadStatusHandler h)
    {
    }
}
