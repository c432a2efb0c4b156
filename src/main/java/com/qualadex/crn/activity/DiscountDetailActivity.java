/*
 * Shows one discount activity, or the user's registration for it, and lets the user register from
 * the right menu button. onCreate picks the mode from the isrigisterdetail extra and queues a
 * request number on the handler. initHandler turns that number into an HTTP request, then receives
 * the reply under a response number and fills either the WebView or the TextView. The isRigister
 * value from a detail reply decides what the button does; a successful registration reopens this
 * activity in registration mode for the same guidid.
 */
package com.qualadex.crn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetDiscountDetailRes;
import com.qualadex.protocal.message.GetPoliceInfoRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.message.UtilityRes;

public class DiscountDetailActivity extends BaseActivity {
	private static final int GetDiscountDetail_MSGNO=8448;
	final int MSG_CHECK_UPDATE = 8449;
	final int MSG_DOWN_FAILED = 8450;
	private static final int GetDiscountRegisterDetail_MSGNO=8450;
	private static final int RegisterDiscount_MSGNO=8465;
	
	private TextView contentTextView;
	private WebView webview;
	private String discountContent;
	String discountGuidid;
	
	/**
	 * 0 until a detail reply arrives. 1 means the user can register, so the button sends
	 * DISCOUNTREGISTER; 2 means a registration exists and the button opens its details.
	 */
	private int isRigister=0;
	private boolean isRigisterDetail=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		second_menu.setSelected(true);
		right_menu.setVisibility(View.GONE);
		
		backImage.setVisibility(View.VISIBLE);
		
		// Both modes request by this guidid, so the launching intent must carry it; without it the
		// request is sent with a null guidid.
		discountGuidid=getIntent().getStringExtra("guidid");
		isRigisterDetail=getIntent().getBooleanExtra("isrigisterdetail", false);
		if(isRigisterDetail){
			titleText.setText("报名详情");
			getmHandler().sendEmptyMessage(GetDiscountRegisterDetail_MSGNO);
		}else{
			titleText.setText("活动详情");
			getmHandler().sendEmptyMessage(GetDiscountDetail_MSGNO);
		}
	}
	
	@Override 
	public void initLayout(){
		setContentView(R.layout.activity_webviewdetail);
		
	}
	 
	@Override
	public void findAllButton(){
		super.findAllButton();
		contentTextView=(TextView)findViewById(R.id.pi_vio_contentdetail);
		webview=(WebView)findViewById(R.id.webview);
		
		Log.d(getClass().getName(),"findallbutton3");
		
	}
	
	@Override
	public void initButtonCallBack(){
		super.initButtonCallBack();
		right_menu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// For 0 or any other value a click does nothing.
				if(isRigister==1){
					getmHandler().sendEmptyMessage(RegisterDiscount_MSGNO);
				}else if(isRigister==2){
					Intent it=new Intent(DiscountDetailActivity.this,DiscountDetailActivity.class);
					it.putExtra("isrigisterdetail", true);
					it.putExtra("guidid", discountGuidid);
					startActivity(it);
				}
			}  	
		});
	}

	@Override
	public void initHandler(Message msg){
		switch(msg.what){
			case GetDiscountDetail_MSGNO:{
				showProgressBar();
				UtilityReq req=new UtilityReq("GETDISCOUNTDETAIL");
				req.put("guidid", discountGuidid);
				GetDiscountDetailRes res=new GetDiscountDetailRes();
				sendHttpMsg(req, res);
			}break;
			case GetDiscountRegisterDetail_MSGNO:{
				showProgressBar();
				UtilityReq req=new UtilityReq("GETDISCOUNTREGISTEDDETAIL");
				req.put("guidid", discountGuidid);
				// The reply to this request is handled below under
				// ResponseMsg.GetPoliceInfoHowTo_MSGNO.
				GetPoliceInfoRes res=new GetPoliceInfoRes("drd");
				sendHttpMsg(req, res);
			}break;
			case RegisterDiscount_MSGNO:{
				showProgressBar();
				UtilityReq req=new UtilityReq("DISCOUNTREGISTER");
				req.put("guidid", discountGuidid);
				// 1445889 is the number the reply comes back under; it matches the case below that
				// handles a successful registration.
				UtilityRes res=new UtilityRes(1445889);
				sendHttpMsg(req, res);
			}break;
			case ResponseMsg.GetDiscountDetail_MSGNO:{
				hideProgressBar();
				if(msg.obj instanceof GetDiscountDetailRes){
					GetDiscountDetailRes res=(GetDiscountDetailRes)msg.obj;
					if(res.isOK()){
						discountContent=res.getContent();
						if(discountContent!=null&&discountContent.length()>4&&discountContent.subSequence(0, 4).equals("http")){
							contentTextView.setVisibility(View.GONE);
							webview.setVisibility(View.VISIBLE);
							webview.loadUrl(discountContent);
							webview.setWebViewClient(new MyWebViewClient());
						}else{
							webview.setVisibility(View.GONE);
							contentTextView.setVisibility(View.VISIBLE);
							contentTextView.setText(discountContent);
						}
						// Read only from a successful reply. right_menu was hidden in onCreate, so
						// any value other than 1 or 2 keeps the button hidden.
						isRigister=res.GetIsRigister();
						if(isRigister==1){
							right_menu.setVisibility(View.VISIBLE);
						    right_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.baoming1));
						}else if(isRigister==2){
						    right_menu.setVisibility(View.VISIBLE);
						    right_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.baomingxiangqing1));
						}
					}
				}
			}break;
			// Registration-detail replies have no isRigister, so the right menu stays hidden in
			// this mode.
			case ResponseMsg.GetPoliceInfoHowTo_MSGNO:{
				hideProgressBar();
				if(msg.obj instanceof GetPoliceInfoRes){
					GetPoliceInfoRes res=(GetPoliceInfoRes)msg.obj;
					if(res.isOK()){
						discountContent=res.getContent();
						if(discountContent!=null&&discountContent.length()>4&&discountContent.subSequence(0, 4).equals("http")){
							contentTextView.setVisibility(View.GONE);
							webview.setVisibility(View.VISIBLE);
							webview.loadUrl(discountContent);
							webview.setWebViewClient(new MyWebViewClient());
						}else{
							webview.setVisibility(View.GONE);
							contentTextView.setVisibility(View.VISIBLE);
							// Unlike the detail reply, the registration text is parsed as HTML
							// markup before it is shown.
							contentTextView.setText(Html.fromHtml(discountContent));
						}
					}
				}
			}break;
			case 1445889:{
				hideProgressBar();
				if(msg.obj instanceof UtilityRes){
					UtilityRes add=(UtilityRes)msg.obj;
					if(add.isOK()){
						// Marks the user as registered so a later click on the right menu opens
						// the registration details instead of registering again. The details are
						// then opened at once.
						isRigister=2;
						Toast.makeText(this,"报名成功", Toast.LENGTH_SHORT).show();
						Intent it=new Intent(DiscountDetailActivity.this,DiscountDetailActivity.class);
						it.putExtra("isrigisterdetail", true);
						it.putExtra("guidid", discountGuidid);
						startActivity(it);
					}
				}
			}break;
			default:break;
		}
    }
	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view,String url){
			view.loadUrl(url);
			return true;
			
		}
	}


}
