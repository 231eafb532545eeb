/*
 * Dialog click handler that takes no action; the download-script activity passed to its
 * constructor is discarded.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DownloadScriptClickIgnore implements DialogInterface.OnClickListener {

    DownloadScriptClickIgnore(HTRDownloadScriptActivity arg0) {
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // do nothing
        
    }

}
