/*
 * Dialog click handler with an empty body; the constructor ignores the download-script activity it
 * receives.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DownloadScriptClickNoop implements DialogInterface.OnClickListener
{

    DownloadScriptClickNoop(HTRDownloadScriptActivity arg0)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // do nothing
        
    }

}
