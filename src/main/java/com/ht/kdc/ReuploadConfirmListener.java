/*
 * Checks for a "ut" file before uploading a job. If it exists, a warning shows the last upload
 * time read from it and offers to continue or cancel; otherwise the upload activity starts at
 * once.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

class ReuploadConfirmListener implements DialogInterface.OnClickListener {

	final KDCSelectJobsActivity activity;
	
	ReuploadConfirmListener(KDCSelectJobsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 当该任务已有上传记录时，先告知用户该任务已经上传过了，再询问是否继续上传
		File utFile=new File(activity.jobDir+"ut");
		// jobDir is joined to "ut" with no separator, so it must already end with one;
		// UploadThread writes this file after a successful upload.
		if(utFile.exists()){
			// 判断上一次上传的时间
			String upTime = "";
			try {
				// If reading fails, upTime stays empty and the warning just shows no time.
				upTime = FileUtils.readText(activity.jobDir + "ut", "UTF-8");
			} catch (IOException e) {
			}
			// 再次提示，是否要重新上传
			AlertDialog.Builder dialogAlert = new AlertDialog.Builder(activity.context);

			dialogAlert.setTitle("警告");

			dialogAlert.setMessage("该任务已经上传过，上次上传时间为:" + upTime + ".您确定还要继续上传该任务吗？");

			dialogAlert.setIcon(android.R.drawable.ic_dialog_alert);

			// Continue passes this listener on to ControllerRefreshListener; cancel does nothing,
			// so no upload starts.
			dialogAlert.setPositiveButton("继续", new ControllerRefreshListener(this)).setNegativeButton("取消", new DismissReuploadListener(this)).show();
			
		}else{// 接着进行上传操作
			activity.startUploadActivity();
		}
	}
	
}
