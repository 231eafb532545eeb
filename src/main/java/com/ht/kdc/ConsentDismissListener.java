/*
 * Dialog button handler whose click only closes the dialog it belongs to.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class ConsentDismissListener implements DialogInterface.OnClickListener {
  ConsentDismissListener(RecordStatusClickListener record) { }
  public void onClick(DialogInterface d, int w) { d.dismiss(); }
}
