package com.ht.kdc;

import android.content.DialogInterface;

class ExitAppListener2 implements DialogInterface.OnClickListener {
    ExitAppListener2(KDCActivity activity) {
    }

    /**
     * Ends the whole process at once, skipping the remaining activity lifecycle callbacks.
     */
    public void onClick(DialogInterface d, int w) {
        System.exit(0);
    }
}
