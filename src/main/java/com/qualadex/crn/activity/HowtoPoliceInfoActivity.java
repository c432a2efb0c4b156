/*
 * Shows one text page fetched from the server: either a discount detail picked by "guidid" or the
 * violation-handling page. onCreate reads the intent extras, sets the title and selected menu,
 * then posts GETPoliceInfoHowtoINFO_MSGNO. The handler picks the request type from those flags and
 * sends it. The response case then shows the content in a WebView when it is a link, or in a
 * TextView otherwise.
 */
package com.qualadex.crn.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetPoliceInfoRes;
import com.qualadex.protocal.message.UtilityReq;

public class HowtoPoliceInfoActivity extends BaseActivity {

	/**
	 * This id matters only inside this activity's handler, so sharing a value with other
	 * activities does not clash.
	 */
	private static final int GETPoliceInfoHowtoINFO_MSGNO = 8448;
	private TextView contentTextView;
	private boolean isViolate, isDiscount;
	private String discountGuidid;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backImage.setVisibility(View.VISIBLE);
		// "isdiscountdetail" wins when true; "isVioHowto" is read only otherwise and defaults to
		// true.
		isDiscount = getIntent().getBooleanExtra("isdiscountdetail", false);
		if (isDiscount) {
			titleText.setText("活动详情");
			second_menu.setSelected(true);
			discountGuidid = getIntent().getStringExtra("guidid");
		} else {
			isViolate = getIntent().getBooleanExtra("isVioHowto", true);
			// Both branches set the same title and menu; the flag only chooses which request the
			// handler sends.
			if (isViolate) {
				titleText.setText("违章处理");
				third_menu.setSelected(true);
			} else {
				titleText.setText("违章处理");
				third_menu.setSelected(true);
			}
		}
		getmHandler().sendEmptyMessage(GETPoliceInfoHowtoINFO_MSGNO);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_howto_violate);
	}

	@Override
	public void findAllButton() {
		super.findAllButton();
		contentTextView = (TextView) findViewById(R.id.pi_vio_contentdetail);
		webview = (WebView) findViewById(R.id.webview);
		Log.d(getClass().getName(), "findallbutton3");
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();
	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		case GETPoliceInfoHowtoINFO_MSGNO:
			showProgressBar();
			UtilityReq req;
			GetPoliceInfoRes res;
			// There are three request kinds: a discount detail carrying guidid, GETPOLICEHOWGZ
			// when isViolate is true, and GETPOLICEHOWNS when it is false.
			if (isDiscount) {
				req = new UtilityReq("GETDISCOUNTDETAIL");
				req.put("guidid", discountGuidid);
				res = new GetPoliceInfoRes("detail");
			} else {// 违章处理
				if (isViolate) {
					req = new UtilityReq("GETPOLICEHOWGZ");
					res = new GetPoliceInfoRes("gaozhi");
				} else {
					req = new UtilityReq("GETPOLICEHOWNS");
					res = new GetPoliceInfoRes("niansheng");
				}
			}
			sendHttpMsg(req, res);
			break;
		case ResponseMsg.GetPoliceInfoHowTo_MSGNO:
			hideProgressBar();
			if (msg.obj instanceof GetPoliceInfoRes) {
				GetPoliceInfoRes res1 = (GetPoliceInfoRes) msg.obj;
				if (res1.isOK()) {
					String discountContent = res1.getContent();
					// content starting with "http" is shown as a web page, anything else as plain text
					if (discountContent.startsWith("http")) {
						contentTextView.setVisibility(View.GONE);
						webview.setVisibility(View.VISIBLE);
						webview.loadUrl(discountContent );
						// With this client set, links tapped in the page open inside the same
						// WebView.
						webview.setWebViewClient(new MyWebViewClient());
					} else {
						webview.setVisibility(View.GONE);
						contentTextView.setVisibility(View.VISIBLE);
						contentTextView.setText(discountContent);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Loads every clicked URL in the view it came from and returns true, so the WebView does not
	 * hand it to another app.
	 */
	public class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
	}
}
