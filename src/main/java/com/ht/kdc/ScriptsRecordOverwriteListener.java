/*
 * Before going on with the selected script, checks whether that script's folder already exists
 * under the app's root path. If it does, a warning dialog appears and its confirm or cancel
 * handler decides whether saveSpeakerInfo runs. If it does not, saveSpeakerInfo is called at once.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

/**
 * 开始录音
 * @see KDCScriptsActivity
 *
 */

class ScriptsRecordOverwriteListener implements DialogInterface.OnClickListener {
	
	final KDCScriptsActivity scriptsActivity;

	public void onClick(DialogInterface dialog, int which) {
		// Strips only the last extension, so "task1.txt" gives "task1" and "a.b.txt" gives "a.b";
		// a name without a dot stays unchanged.
		String scriptName = scriptsActivity.selectedScript.replaceFirst("\\.[^.]*$", "");
		// getRootPath is expected to end with a separator, because the script name is appended
		// directly.
		String wavPath = scriptsActivity.appState.getRootPath() + scriptName + "/";
		File file = new File(wavPath);
		if (file.exists()) {
			AlertDialog.Builder ad = new AlertDialog.Builder(scriptsActivity);
			ad.setTitle("警告");
			ad.setMessage("该任务对应的文件夹已经存在，再次录音可能覆盖原有的录音，您确定要继续录制该任务吗？");
			ad.setIcon(android.R.drawable.ic_dialog_alert);
			// Both handlers receive this listener, which lets the confirm handler reach
			// scriptsActivity.
			ad.setPositiveButton("确定", new ScriptsRecordConfirmListener(this))
					.setNegativeButton("取消", new ScriptsRecordCancelListener(this)).show();
		} else {
			scriptsActivity.saveSpeakerInfo();
		}
	}

	ScriptsRecordOverwriteListener(KDCScriptsActivity arg0) {
		scriptsActivity = arg0;
	}
}
