/*
 * Background thread that zips a task's files, checks that the archive can be read, and posts it to
 * the upload server. It reports each stage through handler message codes: 3 for a zip failure, 101
 * when the upload stage begins, 102 when there is no SD card or no Wi-Fi, 1 on success, and 2 with
 * an "exception" string for any later failure. Each failure branch and the upload's finally block
 * cancel the progress dialog. On success it writes the project and task codes to fileBase+"uinfo"
 * and the upload time to the task's "ut" file, which ReuploadConfirmListener reads to warn before
 * a second upload.
 */
package com.ht.kdc;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.http.ClientUtils;
import app.multipart.FilePart;
import app.multipart.MultipartEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class UploadThread extends Thread {
  private String taskCode;
  private String fileBase;
  private ProgressDialog progressDialog;
  private Handler handler;
  private String taskFilePrefix;
  private String zipPath;
  Context context;
  private String projectCode;
  private String uploadName;

  public UploadThread(Context context, String projectCode, String taskCode, String fileBase, String note,
      ProgressDialog progressDialog_in, Handler handler_in, String taskFilePrefix_in, 
      String zipPath_in,String uploadName) {
    this.taskCode = taskCode;
    this.fileBase = fileBase;
    this.progressDialog = progressDialog_in;
    this.handler = handler_in;
    this.taskFilePrefix = taskFilePrefix_in;
    this.zipPath = zipPath_in;
    this.context = context;
    this.projectCode = projectCode;
    this.uploadName = uploadName;
  }

  @Override
  public void run(){
	  // uploadfile
	  // 11.打压缩包 例如sample-2.zip
	    File zipFile=new File(zipPath);
	  try {
		  ZipUtils.zipFiles(taskFilePrefix, zipPath);
	  } catch (IOException e) {
		  e.printStackTrace();
		  // 删除已经生成的zip文件
		  if (zipFile.exists()) {
			  // A partly written archive is deleted so the next attempt does not find a broken
			  // zip.
			  zipFile.delete();
		  }
		  Message message=new Message();
		  message.what=3; 
		  handler.sendMessage(message);
		  progressDialog.cancel();
		  return;
	  }

	  // Zipping can end without an exception and still leave no archive; that case gets the same
	  // code 3.
	  if (!zipFile.exists()) {
		  Message message=new Message();
		  message.what=3;
		  handler.sendMessage(message);
		  progressDialog.cancel();
		  return;				  
	  }

	  //12.验证压缩文件
	  boolean done = false;
	  ZipFile zf = null;
	  ZipInputStream in = null;
	  try {
		  try {
			  zf = new ZipFile(zipFile);
			  in = new ZipInputStream(new FileInputStream(zipFile));
			  ZipEntry entry = in.getNextEntry();
			  // A zip with no entries counts as a failure, so only an archive with at least one
			  // entry passes.
			  if (entry == null) {
				  done = false;
			  } else {
				  done = true;
			  }
			  // Opening each entry through ZipFile while ZipInputStream walks the local headers
			  // makes a damaged entry throw ZipException; the getter calls only read fields
			  // already parsed.
			  while (entry != null) {
				  zf.getInputStream(entry);
				  entry.getCrc();
				  entry.getCompressedSize();
				  entry.getName();
				  entry = in.getNextEntry();
			  }
		  } catch (ZipException e1) {
			  done = false;
		  } catch (IOException e1) {
			  done = false;
		  } finally {
			  // 关闭失败时由外层捕获
			  if (zf != null) {
				  // An exception while closing is caught by the outer try and also marks the
				  // archive as failed.
				  zf.close();
			  }
			  if (in != null) {
				  in.close();
			  }
		  }
	  } catch (ZipException e2) {
		  done = false;
	  } catch (IOException e2) {
		  done = false;
	  }
	  if (!done) {
		  Message message=new Message();
		  message.what=3;
		  handler.sendMessage(message);
		  progressDialog.cancel();
		  return;			  
	  }

	  //13.回收资源,开始上传流程
	  Message message0=new Message();
	  // Code 101 is sent before the storage and network checks, so the UI may then get 102.
	  message0.what=101;
	  handler.sendMessage(message0);
	  boolean sdCardValid = FileUtils.isSdCardAvailable(context);
	  // 读出网络状态
	  NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	  // Only a Wi-Fi connection passes; mobile data or no active network leads to code 102.
	  boolean wifiValid = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);

	  if (!sdCardValid || !wifiValid) {
		  message0=new Message();
		  message0.what=102;
		  handler.sendMessage(message0);
		  progressDialog.cancel();
		  return;
	  }

	   // Create a new HttpClient and Post Header  
	  DefaultHttpClient httpclient=null;
	  HttpPost httppost=null;
	  // The size is taken before the post and sent as the "s" parameter; a 417 reply means the
	  // server's size check failed.
	  long fileSizeLong=zipFile.length();
	  try {
			progressDialog.setProgress(0);
		
			// The query carries c as the task code, p as the project code, s as the byte size and
			// n as the upload name; all but the numeric size are URL-encoded as UTF-8.
			httpclient = new DefaultHttpClient();
		   // 16.添加上传参数
			httppost = new HttpPost("http://upload-host.example:8085/htr/api/upload?c="+URLEncoder.encode(taskCode, "UTF-8")
					+"&p="+URLEncoder.encode(this.projectCode, "UTF-8")+"&s="+fileSizeLong+"&n="+URLEncoder.encode(this.uploadName, "UTF-8"));
		
			MultipartEntity entity = new MultipartEntity();
		    // 17.创建上传文件
			entity.addPart(new FilePart(zipFile.getName(), zipFile, zipFile.getName(), "application/octet-stream"));
			// The entity gets the dialog so it can move the progress bar, which was reset to 0
			// above, during the write.
			entity.setProgressDialog(progressDialog);
			httppost.setEntity(entity);   
		
			// Execute HTTP Post Request  
			HttpResponse response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, even another 2xx, is a failure; 406, 403, 500, 204, 401,
			// 405 and 417 get user messages, and any other code becomes "Got HTTP code (reason)".
			// The catch below sends that message with code 2.
			if (statusCode != 200) {
				if(statusCode==HttpStatus.SC_NOT_ACCEPTABLE){ //406
					throw new Exception("上传项目编号或者上传码不存在!");
				}else if(statusCode==HttpStatus.SC_FORBIDDEN){ //403
					throw new Exception("上传服务器处于维护模式，请等待30分钟后再上传，谢谢!");
				}else if(statusCode==HttpStatus.SC_INTERNAL_SERVER_ERROR){ //500
					throw new Exception("未知的服务器错误，请联系系统管理员，谢谢!");
				}else if(statusCode==HttpStatus.SC_NO_CONTENT){ //204
					throw new Exception("该任务不是合法登记的任务，请联系系统管理员，谢谢!");
				}else if(statusCode==HttpStatus.SC_UNAUTHORIZED){ //401
					throw new Exception("该任务并未分配给您，您没有上传该任务的权限，谢谢!");
				}else if(statusCode==HttpStatus.SC_METHOD_NOT_ALLOWED){ //405
					throw new Exception("该任务已经被上传过了，如您想再次上传，请联系系统管理员解锁该任务，谢谢!");
				}else if(statusCode==HttpStatus.SC_EXPECTATION_FAILED){ //417
					throw new Exception("校验文件大小失败，请重新上传该任务，谢谢!");
				}
				throw new Exception("Got HTTP " + statusCode + " ("
					+ response.getStatusLine().getReasonPhrase() + ")");
			}
			// The body is read only to log it.
			String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");  
			System.out.println("doInBackground: got response:\n" + responseBody);
			
			Message message=new Message();
			// Success is sent before the two files below are written; if a write throws, the catch
			// still sends code 2, so the UI can get 1 and then 2.
			message.what=1;
			handler.sendMessage(message);
			
			System.out.println("************************** Alert Success ****************************");

			String uiFile = fileBase + "uinfo";
			// uinfo gets the project code and the task code on two lines.
			String lastUipInfo = projectCode + "\n" + taskCode;
			FileUtils.writeText(uiFile, lastUipInfo, "UTF-8", false);
			// The time is local, in yyyy-MM-dd HH:mm:ss form, and is what the re-upload warning
			// shows.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String registerTime = sdf.format(date);
			FileUtils.writeText(taskFilePrefix + "ut", registerTime, "UTF-8", false);
		} catch (Exception e) {
			Message message=new Message();
			message.what=2;
			Bundle data=new Bundle();
			data.putString("exception",e.getMessage());
			message.setData(data);
			handler.sendMessage(message);
		}finally{
			// The client is released and the dialog closed whether the post succeeded or threw.
			ClientUtils.shutdownClient(httpclient);
			progressDialog.cancel();
		}	  
  }
  
}
