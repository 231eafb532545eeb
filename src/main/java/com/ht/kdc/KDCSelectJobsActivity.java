/*
 * Lists each folder under the root path, except one named scripts, as a job named after the folder
 * plus .txt. On a tap it checks how much of that job has been recorded before starting
 * HTRUploadJobActivity. uploadJobClick strips the extension to find the folder and the script
 * inside it. If the script has sentences but too few .wav files, a confirm dialog comes first;
 * otherwise startUploadActivity runs at once with jobFileName set on the JobContext.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KDCSelectJobsActivity extends Activity
{
	private ListView jobList;
	List jobNames;
	String jobDir;
	Context context;
	public static final int DEFAULT_VALUE = 0;
	
	private JobContext appState;
	/**
	 * Set by uploadJobClick before startUploadActivity reads it.
	 */
	private String selectedJob;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectjob);

		ExitApplication.getInstance().addActivity(this);
		context = this;
		
		Intent i = this.getIntent();
		appState = (JobContext)i.getSerializableExtra("ApplicationContext");

		jobList = (ListView) this.findViewById(R.id.job_list);

		String path = appState.getRootPath();
		
		//read job list
		jobNames = new ArrayList();
		File f = new File(path);
		File[] files=f.listFiles();
		// listFiles returns null when the base path is missing or unreadable; that case ends in
		// the no-jobs dialog below.
		for(int j=0;files!=null&&j<files.length;j++)
		{
			// Plain files are skipped; a folder job1 becomes the entry job1.txt.
			if (files[j].isDirectory()&&!files[j].getName().equals("scripts")){
				jobNames.add(files[j].getName()+".txt");
			}
		}

		if (!jobNames.isEmpty()){
			jobList.setAdapter(new JobsListAdapter(this, this));
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("错误");
			dialog.setMessage("没有找到任何可以上传的任务.");
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setNegativeButton("返回", new SelectJobsReturnListener(this));
			dialog.show();
			
		}
	}
	/**
	 * Returning true stops the default Back handling after this screen has started KDCMainActivity
	 * and finished itself.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
	        i.setClass(this, KDCMainActivity.class);
	        this.startActivity(i);
            finish();

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

	
	final void startUploadActivity(){
		Intent i = new Intent();
		i.setClass(this, HTRUploadJobActivity.class);
        	
		appState.jobFileName = selectedJob;
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ApplicationContext", appState);
		i.putExtras(mBundle);
        
		this.startActivity(i);
		finish();
	}

	public void uploadJobClick(final View v)
	{
		selectedJob = v.getTag().toString();

		// Entries made in onCreate end in .txt, so a dot is found; job1.txt gives jobDir as the
		// root path plus job1/.
		int nIndex = selectedJob.lastIndexOf(".");
		String folderName = selectedJob.substring(0,nIndex);
		jobDir = appState.getRootPath() + folderName + "/";


		int sentenceCount = 0;
		try {
			String filePath = jobDir + selectedJob;
			String scriptText = null;
			try {
				scriptText = FileUtils.readText(filePath, "UTF-8");
			} catch (Exception e) {
				// If this fallback also throws, the outer catch sets the count to 0.
				scriptText = FileUtils.readTextFallback(filePath);
			}
			// Sentences are blocks split on blank lines; blocks holding only whitespace are not
			// counted.
			String[] sentences = scriptText.split("\n\n");
			for (int x = 0; x < sentences.length; x++) {
				if (!sentences[x].trim().equals("")) {
					String[] lines = sentences[x].trim().split("\n");
					sentenceCount++;
				}
			}
		}catch (Exception ex){
			// A count of 0 skips the recording check and uploads directly.
			sentenceCount = 0;
		}

		// Warn when fewer than a fifth of the sentences have been recorded
		if (sentenceCount > 0){
			int recordedCount = 0;
			File file = new File(jobDir);
			String[] files = file.list();
			for (int i=0;i<files.length;i++){
				String audioItem = files[i].trim();
				if (audioItem.toLowerCase().endsWith(".wav") ){
					recordedCount++;
				}

			}
			// Integer division: 12 sentences give a limit of 2, so 0 or 1 recordings warn. Under 5
			// sentences the limit is 0 and nothing warns.
			if (recordedCount < sentenceCount/5){
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("警告");
				dialog.setMessage("该任务录音数量过少，您确定还要继续上传该任务吗？");
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				dialog.setPositiveButton("继续", new ReuploadConfirmListener(this));
				dialog.setNegativeButton("取消", new DismissSelectJobsListener(this));
				dialog.show();
				return;
			}
		}

		startUploadActivity();

				
	}
	
}
