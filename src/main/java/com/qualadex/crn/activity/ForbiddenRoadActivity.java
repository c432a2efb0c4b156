/*
 * Lists no-parking roads near the user. onCreate starts the location client. The first non-null
 * fix stores coordinates in locData, stops the client and posts GETForbiddenRoad_MSGNO. The
 * handler turns that message into a "GETFORBIDROAD" request with latitude, longitude, the search
 * box text and a city id. The matching response case rebuilds the rows with refreshRSList. A
 * header pull and the search button post the same message, so every reload goes through one
 * request path.
 */
package com.qualadex.crn.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;
import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetForbiddenRoadRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.obj.ForbiddenRoad;
import com.qualadex.widget.PullToRefreshBase;
import com.qualadex.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class ForbiddenRoadActivity extends BaseActivity {
	
	/**
	 * Posted to this activity's own handler to start a request; the reply arrives under
	 * ResponseMsg.GetForbiddenRoad_MSGNO instead.
	 */
	private static final int GETForbiddenRoad_MSGNO = 8448;
	final int MSG_CHECK_UPDATE = 8449;
	final int MSG_DOWN_FAILED = 8450;
	private static final int UPDATEPERSONINFO_MSGNO = 8465;
	LayoutInflater inflater;
	LinearLayout dataLayout;
	LocationClient mLocClient;
	/**
	 * Stays null until the first fix; the request then falls back to fixed coordinates.
	 */
	LocationData locData = null;
	private EditText search_textView;
	private boolean hasMore3 = true;
	private PullToRefreshScrollView pull_refresh_rs_list;
	private int pageIndex = 1;
	private int pagesize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fourth_menu.setSelected(true);
		right_menu.setVisibility(View.GONE);
		backImage.setVisibility(View.GONE);
		titleText.setText("停车扣分");
		initLocation();
		mLocClient.start();
	}
	@Override
	protected void onDestroy() {
		// Stopping here covers the case where no fix ever arrived; otherwise the listener has
		// already stopped the client.
		mLocClient.stop();
		super.onDestroy();
	}
	private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation location) {
				
			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null locations are ignored, and the client keeps running until a usable fix
				// comes in.
				if (location != null) {
					locData = new LocationData();
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();
					locData.accuracy = location.getRadius();
					locData.direction = location.getDerect();
					// Stopping after the first fix means the list loads automatically only once;
					// later loads come from a pull or a search.
					mLocClient.stop();
					getmHandler().sendEmptyMessage(GETForbiddenRoad_MSGNO);
				}
			}
		});
	}
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_forbiddenroad);
	}

	@Override
	public void findAllButton() {
		super.findAllButton();
		inflater = LayoutInflater.from(this);
		search_textView = (EditText) findViewById(R.id.search_input_exchange);
		pull_refresh_rs_list = (PullToRefreshScrollView) findViewById(R.id.pull_forbiddenroad_refresh_list);
		// A ScrollView holds a single child, so all rows go into this one vertical LinearLayout
		// instead of into the scroll view itself.
		ScrollView mScrollView = pull_refresh_rs_list.getRefreshableView();
		dataLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dataLayout.setLayoutParams(layoutParams);
		dataLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(dataLayout);
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();
		pull_refresh_rs_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Only a header pull reloads, restarting at page 1. A footer pull just
						// ends the refresh animation, so the list never grows by paging.
						if (pull_refresh_rs_list.isHeaderPull()) {
							pageIndex = 1;
							getmHandler()
									.sendEmptyMessage(GETForbiddenRoad_MSGNO);
						} else {
							pull_refresh_rs_list.onRefreshComplete();
						}
					}
				});
		findViewById(R.id.search_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The keyboard is hidden before the request, which reads the current
						// search text when the handler runs.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						getmHandler().sendEmptyMessage(GETForbiddenRoad_MSGNO);
					}
				});
	}
	
	/**
	 * Clears the old rows, then adds one row per road showing its name and from-to text. A null or
	 * empty list instead gives a single message row with its bottom line hidden.
	 */
	private void refreshRSList(ArrayList<ForbiddenRoad> rsList) {
		dataLayout.removeAllViews();
		if (rsList != null && rsList.size() > 0) {
			for (ForbiddenRoad rs : rsList) {
				View itemview = inflater.inflate(R.layout.item_forbiddenroad,null);
				TextView roadName_txt = (TextView) itemview.findViewById(R.id.rs_item_roadname);
				roadName_txt.setText(rs.getRoadName());
				TextView fromtoroad_txt = (TextView) itemview.findViewById(R.id.rs_item_fromtoroad);
				fromtoroad_txt.setText(rs.getFromtoString());
				dataLayout.addView(itemview);
			}
		} else {
			View itemview = inflater.inflate(R.layout.item_txt, null);
			TextView title_txt = (TextView) itemview
					.findViewById(R.id.comm_item_title);
			title_txt.setText("附近没有禁停道路！");
			title_txt.setTextColor(Color.parseColor("#17b18c"));
			itemview.findViewById(R.id.rs_item_bottom_line).setVisibility(View.GONE);
			dataLayout.addView(itemview);
		}
	}
	

	
	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		// 得到禁停道路
		case GETForbiddenRoad_MSGNO:
			showProgressBar();
			UtilityReq req = new UtilityReq("GETFORBIDROAD");
			// Before the first fix the built-in spot stands in for the location.
			req.put("lat", locData != null ? locData.latitude + "" : "32.101743");
			req.put("lon", locData != null ? locData.longitude + "" : "118.779139");
			req.put("keywords", search_textView.getText().toString());
			// The city id is the same fixed value for every request, whatever the location.
			req.put("cityid", "320100");
			GetForbiddenRoadRes res = new GetForbiddenRoadRes();
			// The reply is handled in the ResponseMsg.GetForbiddenRoad_MSGNO case below.
			sendHttpMsg(req, res);
			break;
		case ResponseMsg.GetForbiddenRoad_MSGNO:
			hideProgressBar();
			// A reply of another type only hides the progress bar and leaves the pull refresh
			// running.
			if (msg.obj instanceof GetForbiddenRoadRes) {
				GetForbiddenRoadRes res1 = (GetForbiddenRoadRes) msg.obj;
				// Only an OK response replaces the list; any response ends the pull refresh.
				if (res1.isOK()) {
					// 得到列表。
					ArrayList<ForbiddenRoad> rsList = res1.getFRList();
					refreshRSList(rsList);
				}
				pull_refresh_rs_list.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}
}
