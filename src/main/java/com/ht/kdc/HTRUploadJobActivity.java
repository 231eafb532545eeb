/*
 * Screen that uploads one recorded job. The upload button checks that the project code and upload
 * code are filled in, and that the job folder's pinfo file starts with '9'. It then deletes any
 * stale zip and starts UploadThread with a progress dialog and an UploadStatusHandler. A second
 * button writes each .wav file's last-modified time into a sibling ".time" file. onCreate fills in
 * the fields from the uinfo file, registers with ExitApplication and holds a screen wake lock
 * until onDestroy.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class HTRUploadJobActivity extends Activity implements View.OnClickListener {
    private EditText projectCodeEdit;
    private EditText usernameEdit;
    private TextView jobNameView;
    private Button uploadButton;
    private Button backButton;
    private JobContext jobContext;
	Context context;  
    PowerManager.WakeLock wakeLock;
    /**
     * Reset to null, along with progressDialog, when starting the upload fails.
     */
    File outputFile = null;
    ProgressDialog progressDialog = null;
    /**
     * 页面点击触发方法
     */
    @Override
    public void onClick(View v) {
    	switch(v.getId()){ 
		case R.id.ftpbuttonupload:{
			String projectCode = projectCodeEdit.getText().toString().trim();
			// The text is trimmed, so blank input shows the prompt and aborts the click.
			if(projectCode==null||projectCode.equals("")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请输入上传项目编号，如有疑问请联系管理员。");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setNegativeButton("确定", new UploadJobClickNoop(this)).show();
				return;
			}
			String username = usernameEdit.getText().toString().trim();
			if(username==null||username.equals("")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请输入上传码，如有疑问请联系管理员。");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setNegativeButton("确定", new UploadJobClickIgnore(this)).show();
				return;
			}
			
			String fileName = jobContext.jobFileName;
			// Drops the last extension, for example "job1.wav" becomes "job1". A name without a
			// dot makes lastIndexOf return -1, and substring then throws.
			String fileNameHead = fileName.substring(0, fileName.lastIndexOf("."));
			
			// Paths here and in onCreate are built by plain concatenation, so getRootPath is
			// expected to end with a separator.
			String jobContainer = jobContext.getRootPath()+fileNameHead+"/";
			String version = null;
			//检测文件完整性
			try{
				File tmp = new File(jobContainer+"pinfo");
				if(!tmp.exists()){
					throw new IOException("Can't find version file.");
				}
				version = FileUtils.readText(jobContainer+"pinfo","utf-8");
				// Only the first character is checked: "9.1" passes, while "8.0" or an empty file
				// fails.
				if(version==null||version.equals("")||version.charAt(0)!='9'){
					throw new IOException("Version mismatch.");
				}
			}catch(IOException e){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("错误");
				// version is still null here when pinfo is missing, so the message shows "null".
				builder.setMessage("不是本版本录音软件的录音，无法上传！录音版本:"+version+". 错误信息:"+e.getMessage());
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setNegativeButton("确定", new UploadJobClickSkip(this)).show();
				return;
			}
			
			final String zipFileName = fileNameHead + ".zip";
			final String zipFilePath = jobContext.getRootPath()+zipFileName;
			outputFile = new File(zipFilePath);
			// The result of delete is ignored, so a zip that cannot be deleted stays in place.
			if(outputFile.exists()){
				outputFile.delete();
			}
			try{
				UploadStatusHandler updateHandler = new UploadStatusHandler(this);
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setTitle("正在准备上传");
				progressDialog.setIcon(android.R.drawable.ic_dialog_map);
				progressDialog.setMax(100);
				progressDialog.setCancelable(false);
				// The thread is started before the dialog is shown. The dialog can't be dismissed
				// with back and its scale runs from 0 to 100.
				new UploadThread(this,projectCode,username,jobContext.getRootPath(),zipFileName,progressDialog,updateHandler,jobContainer,zipFilePath,fileName).start();
				progressDialog.show();
			}catch(Exception e){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("上传失败");
				builder.setMessage(e.getMessage());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setNegativeButton("确定", new UploadJobClickHold(this)).show();
				// On failure the partial zip is removed and both fields are cleared before
				// returning.
				if(outputFile!=null&&outputFile.exists()){
					outputFile.delete();
					outputFile = null;
				}
				if(progressDialog!=null){
					progressDialog = null;
				}
				return;
			}
			break;
		}
		case R.id.ftpbuttondback:{
			Intent intent = new Intent();
			intent.setClass(this,KDCMainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		}
		case R.id.timebuttongen:{
			//先将所有文件的修改时间转换成文件
			String rootPath = jobContext.getRootPath();
			File rootDir = new File(rootPath);
			// Every subdirectory of the root except "scripts" is scanned. Files directly inside it
			// that end in ".wav" get "<name>.wav.time" holding lastModified in milliseconds as
			// decimal text.
			for(File dir:rootDir.listFiles()){
				if(dir.isDirectory()&&!dir.getName().equals("scripts")){
					String pathname = dir.getAbsolutePath()+"/";
					File pathToken = new File(pathname);
					for(File file:pathToken.listFiles()){
						if(file.getName().endsWith(".wav")){
							try {
								// File.lastModified returns 0 when the time can't be read, so "0"
								// would be written.
								long lastname = file.lastModified();
								String contentName = String.valueOf(lastname);
								FileUtils.writeText(file.getAbsolutePath()+".time", contentName, "utf-8", false);
							} catch (IOException e) {
								// An error on one file is printed, and the loop goes on with the
								// remaining files.
								e.printStackTrace();
							}
						}
					}
				}
			}
			break;
		}
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.upload);
			jobContext = (JobContext)this.getIntent().getSerializableExtra("ApplicationContext");
			context = this;
			// Registered so that ExitApplication.exitAll can finish this screen as well.
			ExitApplication.getInstance().addActivity(this);
	        jobNameView = (TextView) findViewById(R.id.uploadjobname);
	        jobNameView.setText("上传任务: "+jobContext.jobFileName);
	        uploadButton = (Button) findViewById(R.id.ftpbuttonupload);  
	        uploadButton.setOnClickListener(this); 
	        backButton = (Button) findViewById(R.id.ftpbuttondback);  
	        backButton.setOnClickListener(this); 
	        findViewById(R.id.timebuttongen).setOnClickListener(this);
	        usernameEdit = (EditText) findViewById(R.id.usernameftp);
	        projectCodeEdit = (EditText)findViewById(R.id.projectcode);
	        try{
	        	// uinfo holds the project code on its first line and the upload code on its
	        	// second. Fewer than two lines, or any read error, leaves both fields empty.
	        	String param = FileUtils.readText(jobContext.getRootPath()+"uinfo", "utf-8");
	        	if(param!=null){
	        		String[] userInfo = param.split("\n");
	        		if(userInfo.length>=2){
	        			projectCodeEdit.setText(userInfo[0]);
	        			usernameEdit.setText(userInfo[1]);
	        		}
	        	}
	        }catch(Exception e){
	        }
	        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);   
	        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while this activity exists.
	        // ON_AFTER_RELEASE resets the screen timeout when the lock is released.
	        wakeLock = pm.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
	                | PowerManager.ON_AFTER_RELEASE, "MyActivity");  
	        if( wakeLock != null )  
	             wakeLock.acquire();  
	}
    @Override
	protected void onDestroy() {  
        if( wakeLock != null ){  
            // Pairs with the acquire in onCreate, so the screen can turn off again after this
            // screen is destroyed.
            wakeLock.release(); // 释放设备电源锁  
        }  
        super.onDestroy();  
    }

	
}
