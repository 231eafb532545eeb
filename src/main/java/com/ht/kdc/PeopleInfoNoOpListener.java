/*
 * Dialog button handler for the people-info activity; clicking runs no code of its own.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleInfoNoOpListener implements DialogInterface.OnClickListener {
    PeopleInfoNoOpListener(KDCPeopleInfoActivity activity) {
    }

    public void onClick(DialogInterface d, int w) {
    }
}
