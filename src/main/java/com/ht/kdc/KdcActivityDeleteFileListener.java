/*
 * When clicked, deletes the file at KDCActivity.wavPath if it exists, then shows the current
 * script again so the screen reflects the removed file.
 */
package com.ht.kdc;

import android.content.DialogInterface;

import java.io.File;

class KdcActivityDeleteFileListener implements DialogInterface.OnClickListener
{
    final KDCActivity kdcActivity;

    public void onClick(DialogInterface arg0, int arg1)
    {
        // delete the file
        File wav = new File(KDCActivity.wavPath);
        // If the file is already absent, nothing happens, and the script is not redisplayed
        // either.
        if (wav.exists()) {
            // this will delete immediately, keep in mind
            wav.delete();
            // The script is taken from scripts at the current scriptIndex, so the index must
            // already be valid.
            kdcActivity.showScript(kdcActivity.scripts[kdcActivity.scriptIndex]);
        }
    }

    KdcActivityDeleteFileListener(KDCActivity arg0)
    {
        kdcActivity = arg0;
    }
}
