/*
 * Lists the plain files in the scripts folder of the JobContext passed in the launching intent and
 * sets ScriptListAdapter on the list. selectClick stores the tapped script name and asks for
 * consent. saveSpeakerInfo uses that name to write the speaker record to the shared info file and
 * to a folder for the script, then starts KDCActivity in a fresh task with the updated JobContext.
 * A failed write shows an alert and stops before navigation.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import app.codec.Base64Encoder;
import app.codec.LineEncoder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KDCScriptsActivity extends Activity
{
	private ListView scriptList;
	List scriptFiles;
	JobContext appState;
	/**
	 * Set by selectClick; saveSpeakerInfo builds paths from it, so a selection must come first.
	 */
	String selectedScript;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scripts);
		
		ExitApplication.getInstance().addActivity(this);

		Intent i = this.getIntent();
		// The JobContext must be present under this key, because it is used at once below.
		appState = (JobContext)i.getSerializableExtra("ApplicationContext");

		scriptList = (ListView) this.findViewById(R.id.recover_list);

		String scriptsDir = appState.getScriptsDir();

		File scriptDir = new File(scriptsDir);
		// Null when the folder is missing or unreadable, which leads to the empty-list dialog.
		File[] scripts = scriptDir.listFiles();

		scriptFiles = new ArrayList();
		if (scripts != null){
			for(int j=0;j<scripts.length;j++)
			{
				if (scripts[j].isFile())
				{
					scriptFiles.add(scripts[j].getName());
				}
			}
		}

		if (scriptFiles.isEmpty()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误");
			builder.setMessage("没有找到任何录音脚本.请通过【在线下载脚本文本】功能下载，或者退出后手动将录音脚本文件放入"+scriptsDir+"文件夹中，然后再运行本软件。");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("退出", new ScriptsExitConfirmListener(this));
			builder.show();
		}

		scriptList.setAdapter(new ScriptListAdapter(this, this));
		
	}
	
	/**
	 * Only after every file write succeeds are recordName, basePath and scriptIndex set and
	 * KDCActivity started.
	 */
	public void saveSpeakerInfo(){
		// Tab-separated speaker record
		StringBuffer sb = new StringBuffer();
		// The record has 21 fields in this fixed order; nothing is escaped, so a tab or newline
		// inside a field shifts the later columns.
		sb.append(appState.speakerName);
		sb.append('\t');
		sb.append(appState.gender);
		sb.append('\t');
		sb.append(appState.age);
		sb.append('\t');
		sb.append(appState.province);
		sb.append('\t');
		sb.append(appState.city);
		sb.append('\t');
		sb.append(appState.nation);
		sb.append('\t');
		sb.append(appState.language);
		sb.append('\t');
		sb.append(appState.accent);
		sb.append('\t');
		sb.append(appState.mobileModel);
		sb.append('\t');
		sb.append(appState.mobileType);
		sb.append('\t');
		sb.append(appState.mobileNumber);
		sb.append('\t');
		sb.append(appState.qqNumber);
		sb.append('\t');
		sb.append(appState.env);
		sb.append('\t');
		sb.append(String.valueOf(appState.sessionId));
		sb.append('\t');
		sb.append(String.valueOf(appState.scriptCount));
		sb.append('\t');
		sb.append(String.valueOf(appState.recordCount));
		sb.append('\t');
		sb.append(selectedScript);
		sb.append('\t');
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sb.append(sdf.format(date));
		sb.append('\t');
		// verified is written as 1 or 0.
		sb.append(appState.verified?1:0);
		sb.append('\t');
		sb.append(appState.status);
		sb.append('\t');
		sb.append("9.99");
		sb.append('\n');
		LineEncoder encoder;
		try {
			// Declared outside the try so the .hd write reuses it; getBytes() uses the platform
			// default charset.
			encoder = new Base64Encoder();
			// Append the encoded record to the shared info file
			FileUtils.writeText(appState.getInfoFile(), encoder.encode(sb.toString().getBytes())+"\r\n\r\n", "UTF-8", true);
		} catch (IOException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("写入文件失败.");
	        builder.setIcon(android.R.drawable.ic_dialog_alert);
	        builder.setNegativeButton("确定", new ScriptsClickIgnore(this));
	        builder.show();
	        return;
		}

		// The folder name is the script name up to its last dot, e.g. "a.b.txt" gives "a.b", or the
		// whole name when it has no dot; KDCSelectJobsActivity rebuilds the script name by
		// appending ".txt" to the folder name.
		String scriptOnly = selectedScript.replaceFirst("\\.[^.]*$", "");
		// getRootPath() is joined without a separator, so it must end in one.
		String userScriptPath = appState.getRootPath() + scriptOnly + "/";
		File scriptFolder = new File(userScriptPath);
		if (!scriptFolder.exists()){
			// mkdir creates only the last level, so getRootPath() must already exist.
			scriptFolder.mkdir();
		}
		// The temporary plain file must exist before encryption reads it, and each existence check
		// turns a silent write failure into an exception for the catch.
		try {
			FileUtils.copyFile(new File(appState.getScriptsDir() + selectedScript), new File(userScriptPath + selectedScript));

			// Same base64 text as the info file, but the file is overwritten and gets no trailing
			// blank lines.
			FileUtils.writeText(userScriptPath + ".hd", encoder.encode(sb.toString().getBytes()), "UTF-8", false);

			FileUtils.writeText(userScriptPath + "spkrinfo.txt.tmp", sb.toString(), "UTF-8", false);
			if (!new File(userScriptPath + "spkrinfo.txt.tmp").exists())
				throw new IOException("tmp file failed.");

			FileCipher.getInstance().encryptFile(userScriptPath + "spkrinfo.txt.tmp",userScriptPath + "htdata");
			if (!new File(userScriptPath + "htdata").exists())
				throw new IOException("htdata file failed.");

			FileUtils.writeText(userScriptPath + "pinfo", "9.99", "utf-8", false);
			if (!new File(userScriptPath + "pinfo").exists())
				throw new IOException("pinfo file failed.");


		} catch (Exception e) {
			// Returns before appState changes, though files already written to the folder stay;
			// the finally block still deletes the temporary file.
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("写入用户信息文件失败.");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("确定", new ScriptsClickSkip(this));
			builder.show();
			return;
		}
		finally {
			// The plain-text temporary file must not remain on disk
			File tmpFile = new File(userScriptPath + "spkrinfo.txt.tmp");
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		}

		appState.recordName = selectedScript;
		appState.basePath = userScriptPath;
		// Recording starts from the script's first item.
		appState.scriptIndex = 0;
		Intent i = new Intent();
        i.setClass(this, KDCActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ApplicationContext", appState);
        i.putExtras(mBundle);
        
        // With NEW_TASK, CLEAR_TASK empties the current task, so Back from KDCActivity does not
        // return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(i);
        
        ExitApplication.getInstance().clearActivities();
	}

	/**
	 * The view's tag holds the script file name. What follows depends on the consent buttons, and
	 * agreeing goes to ScriptsRecordOverwriteListener.
	 */
	public void selectClick(final View v){
		selectedScript = v.getTag().toString();

		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		dialog.setTitle("您确认开始录制 "+selectedScript + " 吗?");
		dialog.setMessage("本人同意本软件的所有知识产权和数据（包括录音和相关数据）归示例集团所有。" +
				"本人还同意本人的录音可以被收集并存储在数据库中，用于分析、人工智能的训练及其他商业用途，并可授权给第三方使用。" +
				"如同意，请继续。如不同意，请退出。");

		
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setPositiveButton("同意", new ScriptsRecordOverwriteListener(this));

		dialog.setNegativeButton("不同意",  new ScriptsClickNoop(this));
		dialog.show();
	}
}
