/*
 * View click handler that opens a themed list dialog of environment names; picking an entry goes
 * to PeopleItemSelectListener, and the negative button closes the dialog.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class PeopleRecordChooserListener implements View.OnClickListener {
  final KDCPeopleInfoActivity activity;
  /**
   * Values stored as the env view's tag, matched to environmentNames by index, so it needs at
   * least as many entries as that list.
   */
  final String[] items;

  PeopleRecordChooserListener(KDCPeopleInfoActivity a, String[] i) {
    activity = a;
    items = i;
  }

  public void onClick(View v) {
    AlertDialog.Builder options =
      new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
      options.setTitle("选择录音环境")
           .setItems(KDCPeopleInfoActivity.environmentNames, new PeopleItemSelectListener(this))
           .setNegativeButton("取消", new DismissDialogListener(this))
           .show();
    }
}
