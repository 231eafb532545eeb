/*
 * Dialog click handler that does nothing when clicked and keeps no reference to the activity
 * given.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DownloadScriptClickSkip implements DialogInterface.OnClickListener {

    DownloadScriptClickSkip(HTRDownloadScriptActivity arg0) {
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // do nothing
        
    }

}
