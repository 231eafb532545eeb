/*
 * Serves as the start screen. onCreate runs a chain of checks: the current year, whether external
 * storage is present and mounted, and whether at least 200 MB is free. The first check that fails
 * shows an alert and ends onCreate. onClick builds a fresh JobContext rooted at rootPath for the
 * pressed button. Depending on the button, it prepares directories or restores a saved session
 * from the history file, then passes the context as a serialized extra to the next activity and
 * finishes. rootPath is the only field both methods use.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class KDCMainActivity extends Activity implements View.OnClickListener {
    /**
     * External app files directory plus "/HTR/", ending in a slash so names can be appended
     * directly. onCreate assigns it in the same pass that attaches the click listeners, so it is
     * set before any click is delivered.
     */
    private String rootPath;
    private Button downloadScriptButton;
    private Button uploadAudioButton;
    Button createSessionButton;
    Button resumeSessionButton;
    
    private TextView dataRootView;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.kdc);
        ExitApplication.getInstance().addActivity(this);
        AlertDialog.Builder builder = null;
        long max = 0L;
        Date d1 = null;
        d1 = new Date();
        // Date.getYear returns years since 1900 and getMonth returns 0 to 11, so every month
        // clause holds and only the year decides. A year other than 118 through 122 shows this
        // alert, and the buttons never get a click listener.
        if (d1.getYear() != 118 && !(d1.getYear() ==120 && d1.getMonth() <= 12)
                && !(d1.getYear()==119 && d1.getMonth()<=12) && !(d1.getYear()==121 && d1.getMonth()<=12)
                && !(d1.getYear()==122 && d1.getMonth()<=12)) {
            builder = new AlertDialog.Builder(KDCMainActivity.this);
            builder.setTitle("\u8f6f\u4ef6\u5df2\u8fc7\u671f.");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setNegativeButton("\u786e\u5b9a", new MainCancelListener(this));
            builder.show();
        } else {
            File externalStorageDir = null;
            // 取得SD卡文件路径
            externalStorageDir = Environment.getExternalStorageDirectory();
            // 如果外部存储不存在就提示错误
            if(externalStorageDir == null){
                builder = new AlertDialog.Builder(KDCMainActivity.this);
                builder.setTitle("\u9519\u8bef");
                builder.setMessage("\u6ca1\u6709\u68c0\u6d4b\u5230\u5916\u90e8\u5b58\u50a8\uff0c\u6216\u8005\u624b\u673a\u5916\u90e8\u5b58\u50a8\u5df2\u7ecf\u635f\u574f\uff0c\u8bf7\u63d2\u5165SD\u5361\u6216\u8005\u66f4\u6362\u624b\u673a\u540e\u518d\u4f7f\u7528\u3002");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new HideMainViewsOnClickListener(this));
                builder.show();
                return;
            }
            
            // A non-null directory does not prove the medium is usable, so the state is checked
            // too. Any state other than MEDIA_MOUNTED, including read-only, stops here.
            String state = Environment.getExternalStorageState();  
            
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                builder = new AlertDialog.Builder(KDCMainActivity.this);
                builder.setTitle("\u9519\u8bef");
                builder.setMessage("\u6ca1\u6709\u68c0\u6d4b\u5230\u624b\u673a\u5916\u90e8\u5b58\u50a8,\u8bf7\u63d2\u5165SD\u5361\u6216\u8005\u66f4\u6362\u624b\u673a\u540e\u518d\u4f7f\u7528\u3002");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new ClearMainViewsListener(this));
                builder.show();
                return;
            }
           
            String model = Build.MANUFACTURER; 
            boolean isSamsung = false;
            if(model != null){
                // Lowercasing and trimming let a value such as " Samsung" match "samsung".
                model = model.toLowerCase();
                model = model.trim();
                if(model.contains("samsung")){
                    isSamsung = true;
                }
            }

    		// Listeners are attached after the first two storage checks but before the space
    		// check, so a low-space alert still leaves the buttons clickable.
    		createSessionButton = (Button) findViewById(R.id.createNewSession);
    		createSessionButton.setOnClickListener(this);
    		resumeSessionButton = (Button) findViewById(R.id.resumeOldSession);
    		resumeSessionButton.setOnClickListener(this);
    		downloadScriptButton = (Button) findViewById(R.id.downloadScript);
    		downloadScriptButton.setOnClickListener(this);
    		
    		uploadAudioButton = (Button) findViewById(R.id.uploadAudio);
    		uploadAudioButton.setOnClickListener(this);

    		// The File is turned into a string by concatenation; for a directory /x/files the
    		// result is /x/files/HTR/.
    		rootPath = this.getExternalFilesDir(null) + "/HTR/";
    		
    		dataRootView = (TextView) findViewById(R.id.dataroot);
    		dataRootView.setText("\u76ee\u5f55:"+rootPath);
    		
    		
    		// The existence test and a repeated mount test must both pass before free space is
    		// measured.
    		File dir = new File(externalStorageDir.toString());
    		// 判断SD卡是否存在
    		boolean sdCardExist = dir.exists()
    				&& Environment.getExternalStorageState().equals(
    						android.os.Environment.MEDIA_MOUNTED);
    		if (!sdCardExist) {
    			builder = new AlertDialog.Builder(KDCMainActivity.this);
    			builder.setTitle("\u9519\u8bef");
    			builder.setMessage("\u6ca1\u6709\u68c0\u6d4b\u5230\u5b58\u50a8\u5361,\u8bf7\u63d2\u5165SD\u5361\u6216\u8005\u66f4\u6362\u624b\u673a\u540e\u518d\u4f7f\u7528\u3002");
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new DismissMainViewsListener(this));
                builder.show();
                return;
    		}
    		// 取得sdcard文件路径
    		File path = Environment.getExternalStorageDirectory();
    		// 以对象描绘文件系统使用情况
    		StatFs sf = new StatFs(path.getPath());
    		// 读取单元大小
    		long nTotalCount = sf.getBlockSize();
    		//读取可用单元数
    		long nAbCount = sf.getAvailableBlocks();
    		// 计算可用容量(MB)
    		max = nTotalCount * nAbCount / 1024 / 1024;
    		// Free space in MB is block size times available blocks, divided twice by 1024 with
    		// integer division. For example, 4096 × 100000 = 409600000 bytes gives 390, which
    		// passes; anything under 200 shows the alert.
    		if (max < 200) {
    			builder = new AlertDialog.Builder(KDCMainActivity.this);
    			builder.setTitle("\u9519\u8bef");
    			builder.setMessage("sd\u5361\u7a7a\u95f4\u4e0d\u8db3,\u8bf7\u4fdd\u8bc1sd\u5361\u6709200MB\u7a7a\u95f4\u540e\u518d\u4f7f\u7528\u3002");
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new HideMainViewsListener(this));
                builder.show();
                return;
    		}
    	}
    }

	@Override
	public void onClick(View v) {
		// Only one case runs per click, so one intent and bundle variable serve whichever branch
		// matches.
		Intent intent = new Intent();
		Bundle contextBundle = null;

		AlertDialog.Builder builder;
		switch (v.getId()) {
		case R.id.createNewSession:
			intent.setClass(KDCMainActivity.this, KDCPeopleInfoActivity.class);
			JobContext jobContext = new JobContext();
			jobContext.setRootPath(rootPath);
            
            File dir;           
    		dir = new File(rootPath);
    		if (!dir.exists()) {
    			// mkdir creates a single level and its false result is ignored; the existence test
    			// below decides whether to continue.
    			dir.mkdir();
    		}
    		
    		dir = new File(jobContext.getScriptsDir());
    		if (!dir.exists()) {
    			dir.mkdir();
    		}
    		
    		// Proceeds only if both directories exist after the creation attempts, whether they
    		// were made now or already there.
    		if(new File(rootPath).exists() && new File(jobContext.getScriptsDir()).exists())
    		{

                contextBundle = new Bundle();
                contextBundle.putSerializable("ApplicationContext", jobContext);
                intent.putExtras(contextBundle);
    			startActivity(intent);
    			// finish removes this screen, so going back from the next activity does not return
    			// here.
    			finish();
    		}else{
    			builder = new AlertDialog.Builder(KDCMainActivity.this);
    			builder.setTitle("\u9519\u8bef");
    			builder.setMessage("sd\u5361\u9519\u8bef,\u8bf7\u63d2\u5165SD\u5361\u6216\u8005\u66f4\u6362\u624b\u673a\u540e\u518d\u4f7f\u7528\u3002");
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new MainNoOpListener(this));
                builder.show();
                return;
    		}
			break;
		case R.id.resumeOldSession:
			jobContext = new JobContext();
			jobContext.setRootPath(rootPath);
			String text = null;
			try {
				// An IOException is printed and leaves text null, so it ends at the same alert as
				// a null result.
				text = FileUtils.readText(jobContext.getHistoryFile(), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}

            if(text == null){
    			builder = new AlertDialog.Builder(KDCMainActivity.this);
                builder.setTitle("\u6ca1\u6709\u5386\u53f2\u8bb0\u5f55.");
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new KDCMainDismissListener(this));
                builder.show();
                return;
            }
			
			// The history file must have at least seven lines in this order, as KDCActivity writes
			// them: script name, sample rate, bits per sample, quality check, next delay, sleep
			// delay, block index. A file with fewer lines or a non-numeric field is treated as no
			// history.
			try {
			// Splitting on "\n" alone means lines ending in "\r\n" keep the "\r", so parseInt
			// fails and the catch shows the alert. Lines after the seventh are ignored.
			// Boolean.parseBoolean never throws, and any value except "true" in any letter case
			// gives false.
			String[] stringArray = text.split("\n");
			//数据文件名
			jobContext.recordName = stringArray[0];
			jobContext.sampleRate = Integer.parseInt(stringArray[1]);
			jobContext.bitsPerSample = Integer.parseInt(stringArray[2]);			
			jobContext.qualityCheckEnabled = Boolean.parseBoolean(stringArray[3]);
			jobContext.nextDelay = Integer.parseInt(stringArray[4]);
			jobContext.sleepDelay = Integer.parseInt(stringArray[5]);
			
			jobContext.scriptIndex = Integer.parseInt(stringArray[6]);
			} catch (RuntimeException e) {
    			builder = new AlertDialog.Builder(KDCMainActivity.this);
                builder.setTitle("\u6ca1\u6709\u5386\u53f2\u8bb0\u5f55.");
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new KDCMainDismissListener(this));
                builder.show();
                return;
			}
			
			// Only the last extension is removed, so "a.b.txt" gives "a.b"; a name without a dot
			// is kept whole.
			String baseNameString = jobContext.recordName.replaceFirst("\\.[^.]*$", "");

			// With root /x/HTR/ and record name s1.txt, basePath becomes /x/HTR/s1/. Only its
			// existence is checked, not its contents.
			jobContext.basePath = jobContext.getRootPath() + baseNameString + "/";
            if (!new File(jobContext.basePath).exists()){
                builder = new AlertDialog.Builder(KDCMainActivity.this);
                builder.setTitle("\u9519\u8bef\uff0c\u5386\u53f2\u8bb0\u5f55\u76ee\u5f55\u5e76\u4e0d\u5b58\u5728.");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new KDCMainCloseListener(this));
                builder.show();
                return;
            }
            
            
            // A restored session opens KDCActivity directly, skipping KDCPeopleInfoActivity, which
            // a new session goes through.
            intent.setClass(KDCMainActivity.this, KDCActivity.class);
            
            contextBundle = new Bundle();
            contextBundle.putSerializable("ApplicationContext", jobContext);
            intent.putExtras(contextBundle);
            
            startActivity(intent);
            finish();
            
			break;

			
		// Prepares the same two directories as a new session, but stores the context under
		// "DownloadContext" instead of "ApplicationContext", so the receiving activity must read
		// that key.
		case R.id.downloadScript:
			intent.setClass(KDCMainActivity.this, HTRDownloadScriptActivity.class);
			jobContext = new JobContext();
			jobContext.setRootPath(rootPath);
            
    		dir = new File(rootPath);
    		if (!dir.exists()) {
    			dir.mkdir();
    		}
    		
    		dir = new File(jobContext.getScriptsDir());
    		if (!dir.exists()) {
    			dir.mkdir();
    		}
			
			if(new File(rootPath).exists() && new File(jobContext.getScriptsDir()).exists())
			{
	            contextBundle = new Bundle();
	            contextBundle.putSerializable("DownloadContext", jobContext);
	            intent.putExtras(contextBundle);
	            startActivity(intent);
	            finish();
			}else{
				builder = new AlertDialog.Builder(KDCMainActivity.this);
				builder.setTitle("\u9519\u8bef");
				builder.setMessage("sd\u5361\u9519\u8bef,\u8bf7\u63d2\u5165SD\u5361\u6216\u8005\u66f4\u6362\u624b\u673a\u540e\u518d\u4f7f\u7528\u3002");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setNegativeButton("\u786e\u5b9a", new DismissMainListener(this));
                builder.show();
                return;
			}
			break;
			
		// Creates and checks no directories; the next activity gets only a context holding the
		// root path.
		case R.id.uploadAudio:
			intent.setClass(KDCMainActivity.this, KDCSelectJobsActivity.class);
			jobContext = new JobContext();
			jobContext.setRootPath(rootPath);
            
            
            contextBundle = new Bundle();
            contextBundle.putSerializable("ApplicationContext", jobContext);
            intent.putExtras(contextBundle);
            startActivity(intent);
            finish();
			break;
		}
	}
}
