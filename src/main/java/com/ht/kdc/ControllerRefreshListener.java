/*
 * Dialog button handler that, when clicked, tells the activity held by its owning
 * ReuploadConfirmListener to start the upload activity.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ControllerRefreshListener  implements
        android.content.DialogInterface.OnClickListener {
    final ReuploadConfirmListener owner;

    public void onClick(DialogInterface arg0,
            int arg1) {
        owner.activity.startUploadActivity();
    }

    ControllerRefreshListener(ReuploadConfirmListener p) {
        owner = p;
    }
}
