/*
 * Logs in with the device IMEI as the user id and offers an app update when the server sends a
 * download URL. onCreate reads and resets a per-user quit flag, initialises GlobalUserInfo, stores
 * the IMEI and queues INIT; initHandler then sends the login request, and server replies come back
 * through the same switch, keyed by message number. Choosing to update runs downAppFile on a
 * background thread, which writes the APK to external storage and then calls haveDownLoad. That
 * method hands the install prompt back to the handler, and installNewApk checks the file before
 * opening the installer. Download failures return to the handler as MSG_DOWN_FAILED.
 */
package com.qualadex.crn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.LoginReq;
import com.qualadex.protocal.message.LoginRes;
import com.qualadex.protocal.message.UpdateAppReq;
import com.qualadex.protocal.message.UpdateAppRes;
import com.qualadex.updateapp.CurrentVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LoginActivity extends BaseActivity{
	//版本更新相关变量申明-----------------------------------
	final int MSG_CHECK_UPDATE = 8449;
	final int MSG_DOWN_FAILED = 8450;
	private static final int INIT = 8448;
	private Dialog dialog;
	private ProgressDialog pBar;
	/**
	 * Set from the update response before the dialog is shown, and read later by the dialog's
	 * update button.
	 */
	private String downLoadUrl;
	/**
	 * downAppFile and installNewApk both resolve this name under the external storage root, so
	 * they always point at the same file.
	 */
	private String newAppName = "示例业务管理系统.apk";
	private AlertDialog.Builder builder;
	//----------------------------------------------------
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SysApplication.getInstance().addActivity(this);
		//启动时读取应用程序变量
		SharedPreferences  shareDate =  getSharedPreferences(GlobalUserInfo.getUserinfo_().getUserId()+"=GUE_PWD",
				MODE_PRIVATE);
		// The preferences file name uses the user id as it stands before GlobalUserInfo.init and
		// before the IMEI is stored, so moving this block changes which file is read.
		boolean is = shareDate.getBoolean("ISQUITAPP",false);
		// The old flag is only logged; the next line resets it to false, and commit writes the
		// change synchronously.
		Log.d("ISQUITAPP", is+"");
		//先默认值false
		shareDate.edit().putBoolean("ISQUITAPP", false).commit();
		
		//全局登录对象初始化
		GlobalUserInfo.init(this);
		
		//初始化IMEI信息到全局变量中。
		InitialIMEIInfo();
		// Queues INIT so that the login request starts from initHandler, not inline in onCreate.
		getmHandler().sendEmptyMessage(INIT);
		
	}
	private void InitialIMEIInfo (){
		//初始化IMEI信息到全局变量中。
		TelephonyManager tm=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null on devices without telephony, and that null is then stored
		// as the user id.
		String IMEI = tm.getDeviceId();
		GlobalUserInfo.getUserinfo_().setUserId(IMEI);
	}

	private void loginApp() {
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_login);
	}

	@Override
	public void findAllButton() {
		super.findAllButton();
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();
	
	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		
		case INIT:
			// The progress indicator shown here is hidden only when the Login_MSGNO reply is
			// handled.
			initProgressDialog();
			LoginReq req = new LoginReq();
			LoginRes res = new LoginRes();
			sendHttpMsg(req, res);
			break;
		case MSG_CHECK_UPDATE:
			UpdateAppReq request =new UpdateAppReq(CurrentVersion.getVerName(LoginActivity.this));
			UpdateAppRes response =new UpdateAppRes();
			sendHttpMsg(request, response);
			break;
		case MSG_DOWN_FAILED:
			Toast.makeText(LoginActivity.this, "下载失败",
					Toast.LENGTH_SHORT).show();
			pBar.cancel();
			loginApp();
			break;
		// StringUtils.isEmpty treats null like an empty string, so a reply with no URL skips the
		// dialog and goes to loginApp.
		case ResponseMsg.UpdateApp_MSGNO:
			UpdateAppRes up =(UpdateAppRes)msg.obj;
			if(!StringUtils.isEmpty(up.getUpdateUrl())){
				downLoadUrl = up.getUpdateUrl();
				showUpdateDialog();
			}else{
				loginApp();
			}
			break;
		case ResponseMsg.Login_MSGNO:
			hideProgressBar();
			// A reply object that is null or of another type fails the instanceof test, so only
			// the progress bar is hidden.
			if (msg.obj instanceof LoginRes) {
				LoginRes loginRes = (LoginRes) msg.obj;
				if (loginRes.isOK()){
					// Whatever the result id is, any OK reply goes on to open MainActivity.
					if(loginRes.getResultId().equals("0")){
						
					}else if(loginRes.getResultId().equals("2")){
						
					}
					
					//跳转到主页面
					Intent in = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(in);
					
					
				}
			}
			break;
		}
	}
	private void showUpdateDialog(){
		dialog = new AlertDialog.Builder(LoginActivity.this)
		.setTitle("【版本更新】")
		.setMessage("有新的版本更新，是否立即更新？")
		.setPositiveButton("更新",
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,
		int which) {
		
		downAppFile(downLoadUrl);
		
		}
		})
		.setNegativeButton("暂不更新",
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,
		int which) {
		
			loginApp();
		
		}
		}).create();
		dialog.show();

		}
	@Override
	protected void downAppFile(final String url) {
		// pBar is created only here, and both MSG_DOWN_FAILED and haveDownLoad cancel it, so both
		// rely on this method having run first.
		pBar = new ProgressDialog(LoginActivity.this);// 下载时显示的进度框
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍后...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		new Thread() {
			public void run() {
				HttpParams params = new BasicHttpParams();
				// The connection must open within 60 seconds, each read may wait up to 5 minutes,
				// and the socket buffer is 8192 bytes.
				HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
				HttpConnectionParams.setSoTimeout(params, 5 * 60 * 1000);
				HttpConnectionParams.setSocketBufferSize(params, 8192);
				
				boolean result = false;
				String urlEdit = url;
				if(!urlEdit.startsWith("http://") && !urlEdit.startsWith("https://")) {//若URL不以“http://”或“https://”开头
			         urlEdit = "http://" + urlEdit; //在URL前加上“http://”
			      }
				
				HttpClient client = new DefaultHttpClient(params);
				HttpGet get = new HttpGet(urlEdit);
				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The length is only logged; it can be -1 when the server sends no length.
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					Log.d("DownTag", String.valueOf(length));
					if (is == null) {
						throw new RuntimeException("isStream is null");
					}
					File file = new File(
							Environment.getExternalStorageDirectory(),
							newAppName);
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch = -1;

					// Copies 1024 bytes at a time until read returns -1 at the end of the stream.
					while ((ch = is.read(buf)) > 0) {
						fileOutputStream.write(buf, 0, ch);
					}

					is.close();
					fileOutputStream.close();					
					// haveDownLoad runs before result is set, so the install prompt is queued only
					// after both streams are closed.
					haveDownLoad();
					result =true;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// Any path that does not reach result = true sends the failure message,
					// including the RuntimeException for a null stream, which then still ends the
					// thread.
					if(!result){
						getmHandler().sendEmptyMessage(MSG_DOWN_FAILED);
					}
				}
			}
		}.start();
	}

	@Override
	protected void haveDownLoad() {
		// This is called from the download thread, so the dialog work is posted to the handler
		// instead of touching views directly.
		getmHandler().post(new Runnable() {
			public void run() {
				pBar.cancel();
				Dialog installDialog = new AlertDialog.Builder(LoginActivity.this)
						.setTitle("下载完成")
						.setMessage("是否安装新的应用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										installNewApk();
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										loginApp();
										dialog.dismiss();
									}
								}).create();
				installDialog.show();
			}
		});

	}

	@Override
	protected void installNewApk() {
		File apkFile = new File(Environment.getExternalStorageDirectory(), newAppName);
		// When the check fails, the file is deleted and the user is asked to download again;
		// nothing is installed.
		if (!isUpdateOfThisApp(apkFile)) {
			apkFile.delete();
			Toast.makeText(LoginActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri with the package-archive MIME type opens the system installer for the APK.
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added gives an empty options menu.
		return true;
	}

}
