/*
 * Receives upload status messages on the handler's thread and turns each code into a dialog plus
 * cleanup of the upload activity's fields. Codes 1 and 2 report upload success or failure, 3
 * reports that packing the task failed, and 102 reports a missing WIFI connection. Code 101 only
 * retitles the progress dialog. For codes 1, 2 and 3 the packed output file is deleted if present;
 * every handled code except 101 clears the progressDialog reference.
 */
package com.ht.kdc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class UploadStatusHandler extends Handler {
	/**
	 * The activity whose context, outputFile and progressDialog fields this handler reads and
	 * resets.
	 */
	final HTRUploadJobActivity uploadActivity;

	public void handleMessage(Message message) {
		AlertDialog.Builder builder;
		switch (message.what) {
		case 1:
			builder = new AlertDialog.Builder(uploadActivity.context);
			builder.setTitle("上传成功");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("确定",
					new UploadSuccessAcknowledgeListener(UploadStatusHandler.this))
					.show();
			// The file is deleted only if it still exists. If the file is already gone, outputFile
			// keeps its reference.
			if (uploadActivity.outputFile != null) {
				if (uploadActivity.outputFile.exists()) {
					uploadActivity.outputFile.delete();
					uploadActivity.outputFile = null;
				}
			}
			if (uploadActivity.progressDialog != null) {
			    uploadActivity.progressDialog = null;
			}
			break;
		case 2:
			builder = new AlertDialog.Builder(uploadActivity.context);
			builder.setTitle("上传失败");
			// The error text is read from the "exception" string in the message's data bundle.
			builder.setMessage(message.getData().getString("exception"));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("确定",
					new UploadErrorAcknowledgeListener(UploadStatusHandler.this))
			.show();
			if (uploadActivity.outputFile != null) {
				if (uploadActivity.outputFile.exists()) {
					uploadActivity.outputFile.delete();
					uploadActivity.outputFile = null;
				}
			}
			if (uploadActivity.progressDialog != null) {
			    uploadActivity.progressDialog = null;
			}
			break;
		case 102:
			builder = new AlertDialog.Builder(uploadActivity.context);
			// outputFile must be non-null here, because its absolute path is shown so the user can
			// upload it by hand. The file is not deleted in this branch for that reason.
			builder.setMessage("WIFI网络没有连接，您可以手动上传此次结果："
					+ uploadActivity.outputFile.getAbsolutePath());
			builder.setTitle("上传失败");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("确定",
					new UploadNetworkErrorAcknowledgeListener(UploadStatusHandler.this))
					.show();
			if (uploadActivity.progressDialog != null) {
			    uploadActivity.progressDialog = null;
			}
			break;
		case 101:
			// Only retitles a progress dialog that already exists; no new dialog is shown for this
			// code.
			ProgressDialog progress = uploadActivity.progressDialog;
			if (progress != null) {
			    progress.setTitle("正在上传任务");
			}
			break;
		case 3:
			builder = new AlertDialog.Builder(uploadActivity.context);
			builder.setTitle("打包任务失败，请检查磁盘空间后重试！");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setNegativeButton("确定",
					new UploadStorageErrorAcknowledgeListener(UploadStatusHandler.this))
			.show();
			// Same cleanup as codes 1 and 2: the partly packed file is removed so that a retry
			// starts fresh.
			File outputFile = uploadActivity.outputFile;
			if (outputFile != null) {
				if (outputFile.exists()) {
					uploadActivity.outputFile.delete();
					uploadActivity.outputFile = null;
				}
			}
			if (uploadActivity.progressDialog != null) {
                uploadActivity.progressDialog = null;
            }
			break;
		}
		// Every message, whether handled or not, is also passed to the base Handler
		// implementation.
		super.handleMessage(message);
	}

	UploadStatusHandler(HTRUploadJobActivity arg0) {
		uploadActivity = arg0;
	}
}
