/*
 * Dialog button handler that, when clicked, opens a second themed dialog showing the
 * personal-information consent text inside an EditText. Agreeing hands off to
 * OpenRecordInfoListener, while cancelling uses PrivacyCancelListener, which does nothing, so the
 * dialog just closes.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

class PrivacyNoticeClickListener implements DialogInterface.OnClickListener {
    final KDCPeopleInfoActivity activity;

    PrivacyNoticeClickListener(KDCPeopleInfoActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface d, int w) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.AlertDialogCustom));
        EditText et = new EditText(activity);
        alertDialogBuilder.setTitle("个人信息收集处理\n知情同意函");
        alertDialogBuilder.setPositiveButton("同意", new OpenRecordInfoListener(this));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new PrivacyCancelListener(this));
        // Fixed height of 700 pixels gives the long text a bounded area to scroll in.
        et.setHeight(700);
        et.setEnabled(true);
        // Enabled but not focusable in touch mode, so the text is shown and scrollable while
        // tapping it does not focus the field or open the keyboard.
        et.setFocusableInTouchMode(false);
        et.setVerticalScrollBarEnabled(true);
        // Opaque white background and opaque black text, as ARGB ints, keep the text readable
        // whatever the dialog theme sets.
        et.setBackgroundColor(0xffffffff);
        et.setTextSize(14);
        et.setTextColor(0xff000000);
        et.setText("个人信息收集处理\n知情同意函\n致：示例数据服务公司\n本人同意贵司/单位通过本知情同意函告知的目的、范围、方式收集处理本人的个人信息（“数据”或“信息”）。\n收集处理数据种类：【语音数据】\n收集处理数据方式：【用示例专用录音软件录制】\n收集处理数据目的：利用上述数据进行【销售、授权第三方使用、大数据模型训练等商业目的】。\n本人充分知悉并同意贵司/单位将上述数据提供给合作方，用于同等处理目的。\n本人充分知悉并同意贵司/单位采取必要技术和组织安全措施保护数据。\n本人若希望行使有关法律法规允许的权利，可以根据示例数据服务公司提供的邮箱（data@sample.example）提出请求。本人充分知悉并同意任何与本知情同意函相关的权利仅向示例数据服务公司直接进行主张。");
        alertDialogBuilder.setView(et);
        alertDialogBuilder.show();
    }
}
