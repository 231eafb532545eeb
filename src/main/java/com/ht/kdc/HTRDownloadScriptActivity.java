/*
 * Screen where the user enters an extraction code to download a script. The download button sends
 * the code as a query parameter over HTTP and maps error statuses to messages. It takes the file
 * name from the Content-Disposition header and checks that the resolved path stays inside the
 * scripts directory before writing the response body there. The result appears in a dialog. The
 * jobContext read in onCreate must be set before a download, because it supplies the scripts
 * directory.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HTRDownloadScriptActivity extends Activity implements View.OnClickListener {
	private EditText codeEdit;
    private Button downloadButton;
    private Button backButton;
    private JobContext jobContext;
    
    /**
     * 页面点击触发方法
     */
    @Override
    public void onClick(View v) {
    	switch(v.getId()){ 
		case R.id.buttondownload:{
			String code = codeEdit.getText().toString().trim();
			// The input is trimmed first, so a code made only of spaces is rejected too.
			if(code.equals("")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("错误");
				builder.setMessage("请输入提取码.");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setNegativeButton("确定", new DownloadScriptClickNoop(this)).show();
				return;
			}
			URL url = null;
			FileOutputStream output = null;
			HttpURLConnection connection = null;
			InputStream input = null;
			try {
				// permitAll lets the network calls below run on the main thread, and the whole
				// download runs synchronously inside onClick.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
	            StrictMode.setThreadPolicy(policy);
				// The code is form-encoded as UTF-8, so a space becomes "+" and reserved
				// characters become %XX escapes.
				url = new URL("http://downloads.example:8085/htr/api/download?id="+URLEncoder.encode(code, "UTF-8"));
				int rt;
				try {
					connection = (HttpURLConnection)url.openConnection();
					connection.setConnectTimeout(6000);   //设置超时时间为6秒
					connection.setReadTimeout(6000);
					System.out.println(url.toString());
					// getResponseCode sends the request. Connect and read each time out after 6
					// seconds, and any failure is rethrown as an IOException with a user-facing
					// message, which the outer catch shows in a dialog.
					rt = connection.getResponseCode();
				} catch (IOException e) {
					e.printStackTrace();
					throw new IOException("无法连接服务器，请检查本地的网络连接，如未解决请联系管理员。");
				}
				
				// Only 404 and 601 get specific messages. Every other non-200 status, including
				// other 2xx codes, gets the generic message with the code.
				if(rt != 200){
					switch(rt){
					case 404:{
						throw new IOException("该提取码无效，请联系管理员。");
					}
					case 601:{
						throw new IOException("服务器发生异常错误，请联系管理员。");
					}
					default:{
						throw new IOException("HTTP请求错误，错误代码:"+rt);
					}
					}
				}
				String headField = connection.getHeaderField("Content-Disposition");
				final String nameToken = "filename=";
				// If the header is absent, headField is null and indexOf throws a
				// NullPointerException, which the generic catch below turns into an error dialog.
				int i = headField.indexOf(nameToken);
				if (i < 0) {
					throw new IOException("服务器返回错误的文件名。");
				}
				i += nameToken.length();
				// Everything after "filename=" is taken as is. For "attachment; filename=a.txt"
				// the name is "a.txt"; quotes or later parameters would stay in the name.
				String name = headField.substring(i);
				// The canonical base gets a trailing separator so that the prefix check below does
				// not accept a sibling such as "scripts2". A name "../a" resolves to a path
				// outside the base and is rejected.
				String baseDir = new File(jobContext.getScriptsDir() + "/").getCanonicalPath();
				if (!baseDir.endsWith(File.separator)) {
					baseDir += File.separator;
				}
				File target = new File(jobContext.getScriptsDir() + "/"+name);
				if (!target.getCanonicalPath().startsWith(baseDir)) {
					throw new IOException("服务器返回错误的文件名。");
				}
				// An existing script with the same name is overwritten.
				output = new FileOutputStream(target);
				// 取得输入流并写入文件
				input = connection.getInputStream();
				byte[] buf = new byte[1024];
				int readLen;
				// The body is copied 1 KB at a time until read returns -1 at the end of the
				// stream.
				while((readLen = input.read(buf)) != -1) {
					output.write(buf,0,readLen);
				}	 
				output.flush();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("下载完毕");
				builder.setMessage("文件已下载成功，脚本名为:"+name+",请返回后开始这个新的任务。");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setNegativeButton("确定", new DownloadScriptClickIgnore(this)).show();
			} catch (Exception e1) {
				e1.printStackTrace();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("错误");
				builder.setMessage(e1.getMessage());
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setNegativeButton("确定", new DownloadScriptClickSkip(this)).show();
			} finally {
				// Errors while closing are swallowed, so they never replace the dialog already
				// shown.
				try {
					if (input!=null){
						input.close();
					}
					if (connection != null)
						connection.disconnect();
					if (output != null)
						output.close();
				} catch (Exception e2) {
				}
			}
			break;
		}
		// Returns by starting KDCMainActivity and finishing this screen.
		case R.id.buttondback:{
			Intent intent = new Intent();
			intent.setClass(this,KDCMainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		}
		}
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.download);
			downloadButton = (Button) findViewById(R.id.buttondownload);  
	        downloadButton.setOnClickListener(this); 
	        backButton = (Button) findViewById(R.id.buttondback);  
	        backButton.setOnClickListener(this); 
	        codeEdit = (EditText) findViewById(R.id.codeedit); 
	        // Must match the extra name used by the caller, otherwise jobContext is null and the
	        // download path fails.
	        jobContext = (JobContext)this.getIntent().getSerializableExtra("DownloadContext");
	}
}
