/*
 * Click handler for a main-activity dialog button that performs no action itself.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class MainNoOpListener implements DialogInterface.OnClickListener {
    MainNoOpListener(KDCMainActivity activity) {
    }

    public void onClick(DialogInterface d, int w) {
    }
}
