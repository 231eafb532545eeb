package com.ht.kdc;

import android.content.DialogInterface;

class ControllerRefreshListener  implements
        android.content.DialogInterface.OnClickListener {
    final ContinueUploadListener owner;

    public void onClick(DialogInterface arg0,
            int arg1) {
        owner.activity.refresh();
    }

    ControllerRefreshListener(ContinueUploadListener p) {
        owner = p;
    }
}
