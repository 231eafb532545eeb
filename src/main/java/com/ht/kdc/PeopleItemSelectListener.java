/*
 * Item-click handler for the environment chooser: the picked index selects a display name and a
 * parallel value.
 */
package com.ht.kdc;

import android.content.DialogInterface;

class PeopleItemSelectListener implements DialogInterface.OnClickListener {
  final PeopleRecordChooserListener owner;

  PeopleItemSelectListener(PeopleRecordChooserListener o) {
    owner = o;
  }

  public void onClick(DialogInterface d, int which) {
    String[] envs = KDCPeopleInfoActivity.environmentNames;
    owner.activity.envView.setText(envs[which]);
    // Text comes from the static name list, tag from the owner's items, so both must line up;
    // which = 2 shows environmentNames[2] and tags items[2].
    owner.activity.envView.setTag(owner.items[which]);
  }
}
