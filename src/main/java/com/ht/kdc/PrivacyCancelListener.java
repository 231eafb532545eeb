/*
 * Cancel handler for the consent dialog; it runs no code, so clicking just closes the dialog.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PrivacyCancelListener implements DialogInterface.OnClickListener {
    PrivacyCancelListener(PrivacyNoticeClickListener outer) {
    }

    public void onClick(DialogInterface d, int w) {
    }
}
