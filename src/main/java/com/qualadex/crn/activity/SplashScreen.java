/*
 * Shows the launch screen, saves the device IMEI as the user id, and then routes the user. On the
 * first launch it goes to GuideActivity; on later launches it sends a login request and opens
 * MainActivity when the login succeeds. onStart posts GO_BIND to the handler built in onCreate.
 * GO_BIND starts an HttpMsgThread, which runs the request through DefMsgHandler off the UI thread
 * and posts the response back under its message number. Every message first passes the
 * first-launch check held in default shared preferences.
 */
package com.qualadex.crn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.DefMsgHandler;
import com.qualadex.protocal.RequestMsg;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.LoginReq;
import com.qualadex.protocal.message.LoginRes;
import com.qualadex.util.ActivityUtil;

public class SplashScreen extends Activity {

	
	
    /**
     * Message codes; handleMessage matches GO_BIND, which onStart posts.
     */
    private final int LOCALINIT = 101;
    private final int NETINIT = 102;
    private final int GO_BIND = 103;    
    private final int GO_MAIN=104;
    private ProgressBar mProgressBar = null;
    private DefMsgHandler httpMsgHandler;
    private Handler mHandler_;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtil.setNoTitle(this);
        ActivityUtil.setFullscreen(this);

        httpMsgHandler = new DefMsgHandler(this);
        InitialIMEIInfo();
        this.setContentView(R.layout.fh_welcomelayout);

        mProgressBar = (ProgressBar) findViewById(R.id.fh_mainprogress);

        // Must stay in onCreate: onStart posts GO_BIND to mHandler_ next, and mHandler_ would
        // still be null otherwise.
        initHandler();
    }

    private void InitialIMEIInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();

        // Whatever getDeviceId returns, null included, goes to setUserId unchanged, which also
        // saves it to preferences under "userId".
        GlobalUserInfo.getUserinfo_().setUserId(IMEI);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mHandler_.sendEmptyMessage(GO_BIND);
    	
    }

    /**
     * Returns at once; the result arrives later as a message to mHandler_. If logging or starting
     * the thread throws, the error is only logged and no response message follows.
     */
    public void sendHttpMsg(RequestMsg request, ResponseMsg response) {
		try {
			Log.d(this.getClass().getName(), "SendHttpMsg: "+ request.getClass().getSimpleName() +" MSGURL:"+ request.getUrl());
			HttpMsgThread httpthread = new HttpMsgThread(request, response);
			httpthread.start();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "", e);
		} 
    }

    // 在后台线程发送请求，并把响应交给 mHandler_
    public class HttpMsgThread extends Thread {
        private RequestMsg request;
        private ResponseMsg response;

        public HttpMsgThread(RequestMsg request, ResponseMsg response) {
            this.request = request;
            this.response = response;
        }

        public void run() {
                try {
                	setName("Thread pr (" + response.getMsgname() +")");
                	getHttpMsgHandler().sendMessage(request, response);
                } catch (Exception e) {
                      Log.e(this.getClass().getName(), "", e);
                } finally {
                    // In finally so the response is posted even when sendMessage throws;
                    // handleMessage then relies on response.isOK().
                    Message msg = new Message();
                    msg.what = response.getMsgno();
                    msg.obj = response;
                    mHandler_.sendMessage(msg);
                }
        }
    }
    
    public DefMsgHandler getHttpMsgHandler() {
		return httpMsgHandler;
	}

    private void initHandler() {
        // The no-argument Handler binds to the creating thread's Looper, here the UI thread, so
        // handleMessage can start activities and show toasts for messages posted from
        // HttpMsgThread.
        mHandler_ = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
        		
        		// Checked on every message whatever its what value; a missing key counts as first
        		// launch.
        		boolean isFirst = prefs.getBoolean("isFirst", true);

        		if (isFirst) { // 第一次启动，跳转到引导页面
        			SharedPreferences.Editor pEdit = prefs.edit();

        			pEdit.putBoolean("isFirst", false); // 标记非第一次使用

        			// commit writes synchronously, so any message handled after this one sees
        			// false.
        			pEdit.commit(); // 提交修改
        			
        			Intent intent = new Intent(SplashScreen.this, GuideActivity.class);
    	        	startActivity(intent);
    	        	
    	        	finish();
        		}
        		else {
        			if (msg.what == GO_BIND) {
                        LoginReq req = new LoginReq();
                        LoginRes res = new LoginRes();
                        sendHttpMsg(req, res);
                    }  
        			else if (msg.what == ResponseMsg.Login_MSGNO) {
                        if (msg.obj instanceof LoginRes) {
                            LoginRes response = (LoginRes) msg.obj;
                            if (response.isOK()) {
                            	if (!response.getResultId().equals("0") && !response.getResultId().equals("2")) {
                            		// 其他结果码不做处理
                            	}
                            	
                            	GlobalUserInfo.nineOr12Msg = response.getNineOr12Msg();
                            	GlobalUserInfo.vehicleNJMsg = response.getVehiclenj();
                            	GlobalUserInfo.driverIDNJMsg = response.getDriveridnj();
                            	
                        		Intent in = new Intent(SplashScreen.this,MainActivity.class);
                        		startActivity(in);
                            } else { // 请求失败：提示原因后关闭
                            	Toast.makeText(SplashScreen.this, response.getErrInfo() != null ? response.getErrInfo() : response.getDescription(), Toast.LENGTH_LONG).show();
                            }
                        }
                        // Any message numbered Login_MSGNO closes this screen, whether the login
                        // succeeded, failed, or its obj is not a LoginRes.
                        finish(); 
                    } 
        		}
            }
            
        };
        
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                updateApp();
            }
        });
        thread.start();
    }

    public void updateApp() {
        // obtainMessage() leaves what at 0 and obj null, so this message differs from GO_BIND
        // (103) and carries no LoginRes.
        mHandler_.sendMessage(mHandler_.obtainMessage());
    }

    protected void NETINIT() {

    }

    private void LOCALINIT() {
        GlobalUserInfo.init(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // Returning true marks Back as handled here; QuitAppDialog runs in place of the
            // default handling.
            case KeyEvent.KEYCODE_BACK: {
            	QuitAppDialog();
                ret = true;
                break;
            }
            default:
            	
                ret = false;
                break;
        }
        return ret;
    }

    public void QuitAppDialog() {
        
       
    }


    public boolean isProgressBarShown() {
        // View.isShown also needs every ancestor visible and the view attached to a window, so it
        // can be false while the bar itself is VISIBLE.
        return mProgressBar != null && mProgressBar.isShown();
    }

    public void hideProgressBar() {
        try {
            // Changes visibility only when it is not already GONE; an exception is logged, not
            // thrown.
            if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "com.sctravel", e);
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

}
