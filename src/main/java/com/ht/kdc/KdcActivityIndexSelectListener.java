/*
 * Jumps to a script chosen by its one-based number typed into the activity's searchC field. It
 * updates scriptIndex and shows that script.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class KdcActivityIndexSelectListener implements DialogInterface.OnClickListener
{
    final KDCActivity kdcActivity;

    public void onClick(DialogInterface arg0, int arg1)
    {
        String sid = kdcActivity.searchC.getText().toString();
        int id = -1;
        try {
            // Converts the number to zero-based, so typing 3 selects scripts[2]. Text that is not
            // a number leaves id at -1.
            id = Integer.parseInt(sid) - 1;
        } catch (Exception e) {
            //do nothing
        }
        // Numbers that are out of range, such as 0 or one more than the script count, leave the
        // current script unchanged.
        if (id >= 0 && id < kdcActivity.scripts.length) {
            kdcActivity.scriptIndex = id;
            kdcActivity.showScript(kdcActivity.scripts[kdcActivity.scriptIndex]);
        }
    }

    KdcActivityIndexSelectListener(KDCActivity arg0)
    {
        kdcActivity = arg0;
    }
}
