/*
 * Cancel-button handler for the recording-environment chooser dialog; clicking it closes that
 * dialog.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  DismissDialogListener(PeopleRecordChooserListener outer) { }
  public void onClick(DialogInterface d, int w) { d.dismiss(); }
}
