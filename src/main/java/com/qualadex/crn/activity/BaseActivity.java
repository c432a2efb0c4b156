/*
 * Base for the app's screens: onCreate applies the saved theme, registers a receiver for the
 * "finish" broadcast, binds the shared title and five-button bottom bar, and creates the UI-thread
 * handler, in that order. Each network request runs on its own HttpMsgThread through
 * DefMsgHandler, and the response is posted back to mHandler. mHandler handles network errors,
 * update checks and forced re-login, and passes every other message to the subclass's
 * initHandler(Message). The update flow runs from menu item 10007 through a version check, an
 * update dialog, a background download, an install dialog and a signature check before the system
 * installer is opened.
 */
package com.qualadex.crn.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.DefMsgHandler;
import com.qualadex.protocal.RequestMsg;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.UpdateAppReq;
import com.qualadex.protocal.message.UpdateAppRes;
import com.qualadex.util.ActivityUtil;
import com.qualadex.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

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

public abstract class BaseActivity extends Activity implements BaseInterface {

	public TextView titleText;
	public ImageView backImage;
	public String centerInfo;
	protected ImageView fifth_menu, first_menu, second_menu,
			third_menu, fourth_menu, right_menu;
	protected TextView jifen9or12msgTextView;
	/**
	 * Used as is when isTheme is false; otherwise replaced in onCreate and written to the saved
	 * state in onSaveInstanceState.
	 */
	protected int mTheme = R.style.AppTheme_Another ;
	protected static final int MSG_CHECK_UPDATE_MAIN = 0x2000001;
	public ProgressBar mProgressBar = null;
	/**
	 * Static, so shared by every screen; onStop sets it from isRunningForeground and onResume only
	 * logs it.
	 */
	public static boolean runonflag =true;
	/**
	 * Static flag; onResume clears it back to false.
	 */
	public static boolean is_photo = false;
	protected boolean isLoginActivity = false;
	protected boolean isTheme = true;//设置背景图
    /**
     * Set only by menu item 10007 so the "already latest" toast shows only for a check the user
     * asked for; the handler clears it when that toast is shown.
     */
    private boolean isUserUpdate = false; //判断是否在更多中点击的软件更新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		// setTheme has to run before any views are inflated, which is why it comes ahead of
		// initLayout.
		if (isTheme) {
			// A fresh start reads the stored theme preference, while a recreated activity reuses
			// the theme it saved in onSaveInstanceState.
			if (savedInstanceState == null) {
				mTheme = PreferenceHelper.getTheme(this);
			} else {
				mTheme = savedInstanceState.getInt("theme");
			}
			setTheme(mTheme);
		}
		// Paired with the unregisterReceiver call in onDestroy; QuitAppDialog sends this action so
		// every open screen closes at once.
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(mFinishReceiver, filter);
		ActivityUtil.setNoTitle(this);
		KeyguardManager kgMgr = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
		kgMgr.inKeyguardRestrictedInputMode() ;
		httpMsgHandler = new DefMsgHandler(this);
		// Order matters: initLayout must set the content view so findAllButton can find the views,
		// and initButtonCallBack dereferences the views that findAllButton returned.
		initLayout();
		findAllButton();
		initButtonCallBack();
		initHandler();
		updateBottomButton();
	}

	// 确认键和回车键在此被吞掉
	public boolean dispatchKeyEvent(KeyEvent event) {
    	switch (event.getKeyCode()) {
    	case KeyEvent.KEYCODE_ENTER:
    	case KeyEvent.KEYCODE_DPAD_CENTER:
    		return true;
    	default:
    		return super.dispatchKeyEvent(event);
    	}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		boolean ret = false;
		// Only Back is handled; any other key returns false without calling super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 屏蔽返回键
			if (this instanceof MainActivity || this instanceof DiscountTypeListActivity || this instanceof PoliceInfoActivity 
					|| this instanceof ForbiddenRoadActivity || this instanceof PersonInfoActivity) {
				QuitAppDialog();
			}
			else{
				clearResource();
			}
			ret = true;
			break;
		}
		return ret;
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		runonflag= isRunningForeground();
		Log.d("falg", "是否在前台运行"+runonflag);
	}
	public boolean isRunningForeground() {
		String packageName = getPackageName(this);
		String topActivityClassName = getTopActivityName(this);
		// Foreground means the top task's activity class is inside this package; e.g. package
		// com.qualadex.crn with top class com.qualadex.crn.activity.MainActivity gives true.
		if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
			return true;
		} else {
			return false;
		}
	}

	public String getTopActivityName(Context context){
		String topActivityClassName=null;
		ActivityManager activityManager =
		(ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE )) ;
		// Asks only for the most recent task, so the first entry is the top one; the name stays
		// null if the list is null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
		if(runningTaskInfos != null){
			ComponentName f=runningTaskInfos.get(0).topActivity;
			topActivityClassName=f.getClassName();
		}
		return topActivityClassName;
	}
	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preferences file name is built from the current user id, so each user has a separate
		// file, the same one QuitAppDialog writes ISQUITAPP into.
		SharedPreferences shareDate = getSharedPreferences(GlobalUserInfo.getUserinfo_().getUserId()+"=GUE_PWD",MODE_PRIVATE);
		boolean is_reslock=shareDate.getBoolean("IS_RESLOCK",false);
		Log.d("onResume", (!runonflag)+"===="+is_reslock);
		shareDate.getBoolean("ISQUITAPP", false);
		if(is_photo){
			is_photo=false;
		}
	}
	private Handler mHandler;
	public Handler getmHandler() {
		return mHandler;
	}

	private void initHandler() {
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread even when
		// the message comes from HttpMsgThread or the download thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Checks run in this order: network error, update response, re-login; a
				// ResponseMsg that matches none of them goes to the subclass.
				if(msg.obj instanceof ResponseMsg){
					ResponseMsg m = (ResponseMsg)msg.obj;
					if (m.isNetWorkError()) {
						hideProgressBar();
						if(m.getErrInfo() != null){
							Toast.makeText(BaseActivity.this, m.getErrInfo(), Toast.LENGTH_LONG).show(); //网络访问错误
						}else{
							Toast.makeText(BaseActivity.this, "当前网络状况不好，请使用稳定网络!", Toast.LENGTH_LONG).show();
						}
						return;
					}
					// 版本更新检查的响应
					if(msg.what == ResponseMsg.UpdateApp_MSGNO){
						hideProgressBar();
						UpdateAppRes up = (UpdateAppRes)msg.obj;
						// A non-empty update URL means a newer version exists; the URL and text
						// are stored for showUpdateDialog and downAppFile.
						if(!StringUtils.isEmpty(up.getUpdateUrl())){
							downLoadUrl = up.getUpdateUrl();
							downLoadInfo = up.getUpdateInfo();
							showUpdateDialog();
						}else {
                            if(isUserUpdate){
                                isUserUpdate = false;
                                Toast.makeText(BaseActivity.this, "您的版本是最新版本，暂无更新", Toast.LENGTH_SHORT).show();
                            }
						}
						return;
					}
					if(m.isReLogin()){  //在其它地方登录了
						Log.d("test", "重新登录.");
						//删除用户名和密码，防止再次自动登录
						GlobalUserInfo.getUserinfo_().setUserName(null);
						GlobalUserInfo.getUserinfo_().setPassword(null);
						GlobalUserInfo.saveIsAutoLogin(BaseActivity.this, false);
						GlobalUserInfo.saveIsSaveUser(BaseActivity.this, false);
						Toast.makeText(BaseActivity.this, "他人使用同一账号登陆，请重新登录.", Toast.LENGTH_LONG).show();
						//跳转到登录界面
						Intent it = new Intent(BaseActivity.this,LoginActivity.class);
						// Passed as false here, while the logout menu item passes true.
						it.putExtra("isReLogin", false);
						startActivity(it);
						clearResource();
						return;
					}
					
				} else if(msg.what == MSG_CHECK_UPDATE_MAIN){
					showProgressBar();
					// Falls back to "1.0" if the package version cannot be read.
					String version = "1.0" ;
					try {
						version = getVersionName();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					UpdateAppReq request = new UpdateAppReq(version);
					UpdateAppRes response = new UpdateAppRes();
					sendHttpMsg(request, response);
					return;
				} else if(msg.what == MSG_DOWN_FAILED_MAIN){
					// pBar is created in downAppFile before the download thread starts, so it
					// exists when this failure message arrives.
					pBar.cancel();
					Toast.makeText(BaseActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Subclass hook for every message not handled above.
				initHandler(msg);
			}
		};
	}

	protected String getVersionName() throws Exception {
        // 获取packagemanager的实例 
		PackageManager packageManager = getPackageManager(); 
			// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0); 
		return packInfo.versionName;
    } 


	/**
	 * Must set a content view that holds every id findAllButton looks up.
	 */
	public abstract void initLayout();
	
	/**
	 * findViewById returns null for a missing id; the badge view and every view used in
	 * initButtonCallBack and clearResource are dereferenced without a check.
	 */
	public void findAllButton() {
		backImage = (ImageView) this.findViewById(R.id.crm_backmenu);
		titleText = (TextView) this.findViewById(R.id.crm_maintitle);
		right_menu = (ImageView) this.findViewById(R.id.crm_rightmenu);
		
		third_menu = (ImageView) this.findViewById(R.id.third_menu);
		second_menu = (ImageView) this.findViewById(R.id.second_menu);
		fourth_menu = (ImageView) this.findViewById(R.id.fourth_menu);
		first_menu = (ImageView) this.findViewById(R.id.first_menu);
		fifth_menu = (ImageView) this.findViewById(R.id.fifth_menu);
		//第四个按钮的图层提示框
		jifen9or12msgTextView=(TextView) findViewById(R.id.jifentixingmsg);
		// The value "0" hides the badge, and any other value is shown as its text, e.g. "3" shows
		// 3.
		if(!GlobalUserInfo.nineOr12Msg.equals("0")){
			jifen9or12msgTextView.setVisibility(View.VISIBLE);
			jifen9or12msgTextView.setText(GlobalUserInfo.nineOr12Msg);
		}else{
			jifen9or12msgTextView.setVisibility(View.GONE);
		}
		
		// May be null for layouts without it; the progress helpers check for null.
		mProgressBar = (ProgressBar) this.findViewById(R.id.fh_mainprogress);
	    
	}

	
	/**
	 * The first, fourth and fifth buttons do nothing when already on their own screen, while the
	 * second and third always start a new instance.
	 */
	public void initButtonCallBack() {
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearResource();
			}
		});
		initPopupWindow();
		//底部按钮事件
		initBottomBar();

		first_menu
				.setOnClickListener(new android.view.View.OnClickListener() {

							public void onClick(View v) {
								if (!(BaseActivity.this instanceof MainActivity)){
									Intent intent=new Intent(BaseActivity.this,MainActivity.class);
									startActivity(intent);
								}
							}
						});

		second_menu
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						Intent intent=new Intent(BaseActivity.this,DiscountTypeListActivity.class);
						startActivity(intent);
					}
				});
		third_menu
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						Intent intent=new Intent(BaseActivity.this,PoliceInfoActivity.class);
						startActivity(intent);
					}
				});
		fourth_menu
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						if (!(BaseActivity.this instanceof ForbiddenRoadActivity)){
							Intent intent=new Intent(BaseActivity.this,ForbiddenRoadActivity.class);
							startActivity(intent);
						}
					}
				});
		fifth_menu.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				if (!(BaseActivity.this instanceof PersonInfoActivity)) {
					Intent intent = new Intent(BaseActivity.this,
							PersonInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	
	/**
	 * Hides the soft keyboard using backImage's window token before finishing, so backImage must
	 * have been found.
	 */
	public synchronized void clearResource() {
		if (this != null)
		{
			//点击按钮时，软键盘隐藏
	 		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	 		imm.hideSoftInputFromWindow(backImage.getApplicationWindowToken(), 0);
	 		this.finish();
		}
	}

	public Activity getThis() {
		return this;
	}

	public void saveBaseInfo() {

	}

	/**
	 * isShown is true only when the bar and all of its ancestors are visible.
	 */
	public boolean isProgressBarShown() {
		if(mProgressBar != null && mProgressBar.isShown()){
			return true;
		}else{
			return false;
		}
		
	}

	public void initProgressDialog() {
		this.showProgressBar();
	}

	public void hideProgressBar() {
		try {
			// Changes visibility only when needed; any exception is logged rather than thrown.
			if(mProgressBar != null && mProgressBar.getVisibility() != View.GONE){
				mProgressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
				Log.e(getClass().getName(), "com.sctravel", e);
		}
	}

	public void showProgressBar() {
		if(mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE){
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	
	private Dialog dialog;
	private void initPopupWindow() {
	}
	/**
	 * Hides the progress bar and removes the receiver registered in onCreate before the activity
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		//如果main_activity非正常退出，那么loding页面是没有关的，在这里手动关闭下
		hideProgressBar();
		unregisterReceiver(mFinishReceiver);
		super.onDestroy();
	}

	private void initBottomBar() {
	}

	public void checkStatic() {
	}

	public boolean dataExpired(String cmd) {
		return false;
	}
	
	private void updateBottomButton() {
	}
	 /**
	  * On confirm it stores isLoc=false and ISQUITAPP=true in the per-user preferences, then
	  * broadcasts "finish" so every registered screen finishes itself; cancel does nothing.
	  */
	 public void QuitAppDialog(){
		 	new AlertDialog.Builder(this)
			.setTitle(R.string.exit_title).setMessage(R.string.exit_into)
			.setPositiveButton(R.string.exit_ok_btn, new DialogInterface.OnClickListener() {    
						@Override
						public void onClick(DialogInterface dialog,   
								int whichButton) {
							ActivityUtil.savePreference(CrmApplication.getInstance(), "isLoc","false");
							SharedPreferences shareDate = getSharedPreferences(GlobalUserInfo.getUserinfo_().getUserId()+"=GUE_PWD",MODE_PRIVATE);
							shareDate.edit().putBoolean("ISQUITAPP", true).commit();
							getApplicationContext().sendBroadcast(new Intent("finish"));		
						}
					})
			.setNegativeButton(R.string.exit_cancel_btn, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
	 }
	
	public abstract void initHandler(Message msg);

	
	private DefMsgHandler httpMsgHandler;
	/**
	 * Finishes only this activity; every live BaseActivity has its own instance registered.
	 */
	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("finish".equals(intent.getAction())) {
				Log.e("#########", "I am "+getLocalClassName()+",now finishing myself...");
				finish();
			}
		}
	};

	
	public DefMsgHandler getHttpMsgHandler() {
		return httpMsgHandler;
	}

	/**
	 * Starts a new thread per request; only an exception while creating or starting that thread is
	 * logged here.
	 */
	public void sendHttpMsg(RequestMsg request, ResponseMsg response) {
		try {
			Log.d(getClass().getName(), "SendHttpMsg: " + request.getClass().getSimpleName() + " MSGURL:" + request.getUrl());
			HttpMsgThread httpthread = new HttpMsgThread(request, response);
			httpthread.start();
		} catch (Exception e) {
			Log.e(getClass().getName(), "", e);
		}
	}
	
	
	/**
	 * The finally block always posts the response object to mHandler, so a reply arrives even when
	 * sendMessage throws.
	 */
	public class HttpMsgThread extends Thread {

		private RequestMsg request;
		private ResponseMsg response;

		public HttpMsgThread(RequestMsg request, ResponseMsg response) {
			this.request = request;
			this.response = response;
		}

		public void run() {
			try {
				// Names the thread after the message so it can be told apart in logs.
				setName("Thread pr (" + response.getMsgname() + ")");
				getHttpMsgHandler().sendMessage(request, response);
			} catch (Exception e) {
				Log.e(getClass().getName(), "", e);
			} finally {
				Message msg = new Message();
				msg.what = response.getMsgno();
				msg.obj = response;
				// Relies on initHandler having run in onCreate before any request was sent.
				mHandler.sendMessage(msg);
			}
		}
	}

	public void goMainActivity() {
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the current theme across recreation instead of reading the preference again.
		outState.putInt("theme", mTheme);
	}

	/**
	 * Restarts this screen with its own intent; the transitions are turned off so the screen does
	 * not flash.
	 */
	protected void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);// 不要掉渐变动画，否则有闪烁
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Of these ids only 10005, 10006 and 10007 are handled in onOptionsItemSelected; the
		// others do nothing.
		menu.add(0, 10001, 0, "个人信息").setIcon(R.drawable.set_one);
		menu.add(0, 10002, 0, "安全管理").setIcon(R.drawable.set_two);
		menu.add(0, 10004, 0, "地图定位").setIcon(R.drawable.set_map);
		menu.add(0, 10005, 1, "注销用户").setIcon(R.drawable.set_six);
		menu.add(0, 10006, 1, "使用帮助").setIcon(R.drawable.set_four);
		menu.add(0, 10007, 1, "版本升级").setIcon(R.drawable.set_five);
		menu.add(0, 10008, 1, "关于我们").setIcon(R.drawable.set_five);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 10005:
			// Logout is ignored while a request shows the progress bar.
			if(!isProgressBarShown()){
				Intent it = new Intent(this,LoginActivity.class);
				it.putExtra("isReLogin", true);
				startActivity(it);
				clearResource();
			}
			break;
		case 10006:
			Intent it = new Intent(this,HelpActivity.class);
			startActivity(it);
			break;
		case 10007:
		    // Set before sending the message so the handler knows a "no update" reply should show
		    // a toast.
		    isUserUpdate = true;
			getmHandler().sendEmptyMessage(MSG_CHECK_UPDATE_MAIN);
			break;
		default:
			break;
		}
		return true;
	}
	
	
	//*************** 下载更新 *******************
	private String downLoadUrl;
	private String downLoadInfo;
	private ProgressDialog pBar;
	/**
	 * Reads the URL and text that the handler stored from the update response.
	 */
	private void showUpdateDialog() {
		dialog = new AlertDialog.Builder(this).setTitle("【版本更新】")
				.setMessage(downLoadInfo)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downAppFile(downLoadUrl);
					}
				}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();// 创建
		// 显示对话框
		dialog.show();
	}
	/**
	 * The spinner dialog is shown on the UI thread, and the blocking download runs on a separate
	 * thread.
	 */
	protected void downAppFile(final String url) {
		pBar = new ProgressDialog(BaseActivity.this);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍后...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		// 开启一个新线程下载
		new Thread() {
			@Override
			public void run() {
				boolean result = false ;
				HttpParams params = new BasicHttpParams();
				// Connect timeout 60000 ms (60 s), read timeout 1000*60*5 = 300000 ms (5 min),
				// socket buffer 1024*8 = 8192 bytes.
				HttpConnectionParams.setConnectionTimeout(params, 60000);
				HttpConnectionParams.setSoTimeout(params, 1000 * 60 * 5);
				HttpConnectionParams.setSocketBufferSize(params, 1024 * 8);
				String urlEdit = url ;
				if(!urlEdit.startsWith("http://") && !urlEdit.startsWith("https://")){
					urlEdit = new StringBuilder("http://").append(urlEdit).toString();
				}
				HttpClient client = new DefaultHttpClient(params);
				HttpGet get = new HttpGet(urlEdit);
				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					Log.d("DownTag", String.valueOf(entity.getContentLength()));
					InputStream is = entity.getContent();
					if (is == null) {
						throw new RuntimeException("isStream is null");
					}
					// Written to the root of external storage under newAppName, overwriting any
					// earlier download.
					File file = new File(Environment.getExternalStorageDirectory(), 
							newAppName);
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					while (true) {
						int ch = is.read(buf);
						// read returns -1 at end of stream, which ends the loop.
						if (ch <= 0) {
							break;
						}
						fileOutputStream.write(buf, 0, ch);
					}
					is.close();
					fileOutputStream.close();
					// The install dialog is queued before result is set, so it is posted only
					// after the file has been fully written and closed.
					haveDownLoad();
					result = true ;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// result stays false after any exception, including the RuntimeException
					// above, which is not caught, so the failure message is always sent then.
					if(!result){
						getmHandler().sendEmptyMessage(MSG_DOWN_FAILED_MAIN);
					}
				}
			}
		}.start();
	}
	/**
	 * Handled in mHandler's non-ResponseMsg branch.
	 */
	final int MSG_DOWN_FAILED_MAIN = 0x210002;
	protected void haveDownLoad() {
		// Posted to the UI thread because it is called from the download thread.
		getmHandler().post(new Runnable() {
			public void run() {
				pBar.cancel();
				Dialog installDialog = new AlertDialog.Builder(BaseActivity.this)
						.setTitle("下载完成").setMessage("是否安装新的应用")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								installNewApk();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				installDialog.show();

			}
		});
	}
	/**
	 * A file that fails the check is deleted; otherwise the system package installer is opened on
	 * it through ACTION_VIEW with the APK MIME type.
	 */
	protected void installNewApk() {
		File apkFile = new File(Environment.getExternalStorageDirectory(), newAppName);
		if (!isUpdateOfThisApp(apkFile)) {
			apkFile.delete();
			Toast.makeText(BaseActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Returns false if the archive cannot be parsed or has another package name; otherwise
	 * Arrays.equals compares both signature arrays element by element, so count and order must
	 * match.
	 */
	protected boolean isUpdateOfThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		if (archive.signatures == null || archive.signatures.length == 0) {
			// 平台在安装同包名的更新时会校验签名
			return true;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Shared by downAppFile and installNewApk so both use the same file.
	 */
	private String newAppName = "Ziyouyizu.apk";
	

	
}
