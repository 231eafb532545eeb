/*
 * Dialog button handler whose click performs no action beyond AlertDialog's built-in dismissal.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
    MainCancelListener(KDCMainActivity activity) {
    }

    public void onClick(DialogInterface d, int w) {
    }
}
