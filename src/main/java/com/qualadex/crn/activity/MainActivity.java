/*
 * Shows three tabbed traffic lists: road states near the device's location, control notices, and
 * paged highway conditions. Each list sits in a pull-to-refresh scroll view whose inner vertical
 * LinearLayout is filled with inflated rows. Tab clicks, horizontal flings and the refresh button
 * all go through the three tab click methods. Each of these sets tabIndex, clears the search box
 * and keyStr, swaps visibility, recolors the header and posts a request message number to the base
 * class handler. initHandler turns request numbers into HTTP requests and response numbers into
 * list rebuilds. keyStr filters the road-state and control lists locally, while the search box
 * text is sent to the server as keywords.
 */
package com.qualadex.crn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetGuanzhiRes;
import com.qualadex.protocal.message.GetHWRSListRes;
import com.qualadex.protocal.message.GetRSRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.obj.Guanzhi;
import com.qualadex.protocal.obj.HWRS;
import com.qualadex.protocal.obj.WZLK;
import com.qualadex.widget.PopWindowFactory;
import com.qualadex.widget.PullToRefreshBase;
import com.qualadex.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	LocationClient mLocClient;

	ImageView myloc_img;

	/**
	 * region Global Variable
	 */
	private MYGestureListener gestureListener;
	private RelativeLayout topBarLayout;
	private TextView one_txt;
	private TextView two_txt;
	private TextView three_txt;

	LayoutInflater inflater;// for addView
	private static final int DEL_MSGNO = 2;
	private int requestCode = 11011;
	private int refreshCode = 11012;
	public boolean isShowRightPoPWindow = false;
	private boolean stopTouchWhenMap;

	private EditText search_textView;

	private View search_layout;
	private View cus_filter_layout;
	View rs_list_layout;
	View gz_list_layout;
	View hw_list_layout;
	View cus_detail_nav_bg;

	private PullToRefreshScrollView pull_refresh_rs_list;
	LinearLayout dataLayout;

	private PullToRefreshScrollView pull_refresh_gz_list;
	LinearLayout dataLayout2;

	private PullToRefreshScrollView pull_refresh_hw_list;
	LinearLayout dataLayout3;
	private boolean hasMore3 = true;
	private int pageIndexHW = 1;
	private int pagesize = 15;

	private ArrayList<WZLK> rsList = new ArrayList<WZLK>();
	private ArrayList<Guanzhi> gzList = new ArrayList<Guanzhi>();

	/**
	 * endregion
	 */

	ImageView refresh_img;
	private static final int GETCHANCELOGLIST_MSGNO = 73730;
	LinearLayout category_customer_list;
	ImageView category_img;
	LocationData locData = null;

	/**
	 * 网络请求msgno
	 */
	private final static int GETRSLIST_MSGNO = 0x6002;// 道路状态

	private final static int GETGUANZHILIST_MSGNO = 0x0BBA;// 管制信息

	private final static int GETHWRSLIST_MSGNO = 0x9002;// 高速公路状态

	private static boolean hasAutoCheckUpdated = false;

	private String keyStr = "";

	String logKeywords = "";

	private long touchMillSecond;
	private int horizontalMinDistance = 20;
	private int minVelocity = 0;

	/**
	 * 当前标签页。0：实时交通；1：管制信息；2：高速路况
	 */
	private int tabIndex = 0;

	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureListener = new MYGestureListener(MainActivity.this);
		first_menu.setSelected(true);
		// initLocation must run before doRefresh, because doRefresh clicks the visible tab and the
		// road-state tab's click starts mLocClient.
		initLocation();
		doRefresh();

	}

	@Override
	public void initLayout() {
		// 使用地图sdk前需先初始化BMapManager.
		// BMapManager是全局的，可为多个MapView共用，它需要地图模块创建前创建，
		// 并在地图地图模块销毁后销毁，只要还有地图模块在使用，BMapManager就不应该销毁
		CrmApplication application = (CrmApplication) this.getApplication();
		// The map manager lives on the application object and is created only when absent;
		// onDestroy destroys it and sets it back to null, so a later instance of this activity
		// creates a new one.
		if (application.mBMapMan == null) {
			application.mBMapMan = new BMapManager(getApplication());
			application.mBMapMan.init("YOUR_BAIDU_MAP_KEY",
					new CrmApplication.MyGeneralListener());
		}

		setContentView(R.layout.activity_mycustomer);

	}

	@Override
	public void findAllButton() {
		super.findAllButton();

		this.inflater = LayoutInflater.from(this);

		this.search_textView = (EditText) findViewById(R.id.search_input_exchange);
		this.search_layout = findViewById(R.id.search_layout);
		this.cus_filter_layout = findViewById(R.id.cus_filter_layout);
		this.rs_list_layout = findViewById(R.id.rs_refresh_list);
		this.gz_list_layout = findViewById(R.id.gz_refresh_list);
		this.hw_list_layout = findViewById(R.id.hw_refresh_list);

		cus_detail_nav_bg = findViewById(R.id.cus_detail_nav_bg);

		// topBarLayout is the same view as cus_detail_nav_bg; configTextBGColor repaints its
		// background for the selected tab.
		this.topBarLayout = (RelativeLayout) findViewById(R.id.cus_detail_nav_bg);
		this.three_txt = (TextView) findViewById(R.id.three_txt);
		this.two_txt = (TextView) findViewById(R.id.two_txt);
		this.one_txt = (TextView) findViewById(R.id.one_txt);
		this.pull_refresh_rs_list = (PullToRefreshScrollView) findViewById(R.id.pull_rs_refresh_list);

		// A ScrollView holds a single direct child, so each of the three lists gets one vertical
		// LinearLayout added as that child, and all rows are added to or removed from that layout.
		ScrollView mScrollView = pull_refresh_rs_list
				.getRefreshableView();
		dataLayout = new LinearLayout(this);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dataLayout.setLayoutParams(layoutParams);
		dataLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(dataLayout);

		this.pull_refresh_gz_list = (PullToRefreshScrollView) findViewById(R.id.pull_gz_refresh_list);
		ScrollView mScrollView2 = pull_refresh_gz_list
				.getRefreshableView();
		dataLayout2 = new LinearLayout(this);
		dataLayout2.setOrientation(LinearLayout.VERTICAL);
		mScrollView2.addView(dataLayout2);

		this.pull_refresh_hw_list = (PullToRefreshScrollView) findViewById(R.id.pull_hw_refresh_list);
		ScrollView mScrollView3 = pull_refresh_hw_list
				.getRefreshableView();
		dataLayout3 = new LinearLayout(this);
		dataLayout3.setOrientation(LinearLayout.VERTICAL);
		mScrollView3.addView(dataLayout3);

		this.refresh_img = (ImageView) findViewById(R.id.refresh_data);

	}

	/**
	 * 初始化定位信息
	 */
	private void initLocation() {
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener turns a non-null fix into locData, stops the client and posts the
		// road-state request, so each start of the client yields at most one fix and one request.
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is ignored and the client keeps running, so no request is sent
				// until a real fix arrives.
				if (location != null) {
					locData = new LocationData();
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();
					locData.accuracy = location.getRadius();
					locData.direction = location.getDerect();
					mLocClient.stop();
					getmHandler().sendEmptyMessage(GETRSLIST_MSGNO);
				}
			}
		});

	}

	private void MyCustomerTabClickEvent() {

	}

	private void RunTimeTrafficTabClickEvent() {
		// While any request is in flight, a tab switch or refresh is ignored entirely, including
		// the tabIndex update.
		if (isProgressBarShown()) {
			return;
		}
		tabIndex = 0;
		search_textView.setText("");
		keyStr = "";
		changeVis(View.VISIBLE, View.GONE, View.GONE);
		configTextColor(Color.WHITE, Color.parseColor("#17b18c"),
				Color.parseColor("#17b18c"));
		/**
		 * 设置顶部标题栏背景色
		 */
		configTextBGColor(0);

		// No request is posted here: the location callback posts it once a fix arrives, and
		// refreshRSList clears dataLayout when the response is shown.
		mLocClient.start();
	}

	private void GuanzhiTabClickEvent() {
		if (isProgressBarShown()) {
			return;
		}
		tabIndex = 1;
		search_textView.setText("");
		keyStr = "";
		changeVis(View.GONE, View.VISIBLE, View.GONE);
		configTextColor(Color.parseColor("#17b18c"), Color.WHITE,
				Color.parseColor("#17b18c"));
		/**
		 * 设置顶部标题栏背景色
		 */
		configTextBGColor(1);
		// Unlike the road-state tab, the control list is emptied at once, before its response
		// arrives.
		dataLayout2.removeAllViews();
		getmHandler().sendEmptyMessage(GETGUANZHILIST_MSGNO);
	}

	private void HighwayTabClickEvent() {
		if (isProgressBarShown()) {
			return;
		}
		tabIndex = 2;
		search_textView.setText("");
		keyStr = "";
		changeVis(View.GONE, View.GONE, View.VISIBLE);
		configTextColor(Color.parseColor("#17b18c"), Color.parseColor("#17b18c"),
				Color.WHITE);
		/**
		 * 设置顶部标题栏背景色
		 */
		configTextBGColor(2);
		dataLayout3.removeAllViews();
		// Page numbering restarts at 1; dataLayout3 is cleared here because refreshHWRSList clears
		// it only on header pulls.
		this.pageIndexHW = 1;
		getmHandler().sendEmptyMessage(GETHWRSLIST_MSGNO);
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();
		// The back image starts another MainActivity for a result under refreshCode;
		// onActivityResult refreshes the current tab when that result carries isRefreshView set to
		// true.
		super.backImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent it = new Intent(MainActivity.this, MainActivity.class);
				startActivityForResult(it, refreshCode);
				clearResource();
			}
		});
		right_menu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		one_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RunTimeTrafficTabClickEvent();
			}
		});
		two_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuanzhiTabClickEvent();
			}
		});

		pull_refresh_rs_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (pull_refresh_rs_list.isHeaderPull() && locData != null) {
					getmHandler().sendEmptyMessage(GETRSLIST_MSGNO);
				} else {
					// The road-state list is not paged, so a footer pull only ends the refresh
					// animation; so does a header pull before the first fix, whose callback sends
					// the request.
					pull_refresh_rs_list.onRefreshComplete();
				}
			}
		});

		three_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighwayTabClickEvent();
			}
		});

		pull_refresh_gz_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The control list is not paged, so a footer pull only ends the refresh animation.
				if (pull_refresh_gz_list.isHeaderPull()) {
					getmHandler().sendEmptyMessage(GETGUANZHILIST_MSGNO);
				} else {
					pull_refresh_gz_list.onRefreshComplete();
				}
			}

		});

		pull_refresh_hw_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (pull_refresh_hw_list.isHeaderPull()) {
					// A header pull restarts at page 1, and refreshHWRSList clears the old rows
					// because isHeaderPull still reports the header pull when the response
					// arrives.
					pageIndexHW = 1;
					getmHandler().sendEmptyMessage(GETHWRSLIST_MSGNO);
				} else {
					// A footer pull fetches the next page only if the last response filled a whole
					// page; otherwise it shows a last-page toast.
					if (hasMore3) {
						pageIndexHW++;
						getmHandler().sendEmptyMessage(GETHWRSLIST_MSGNO);
					} else {
						Toast.makeText(MainActivity.this, "已到达最后一页.",
								Toast.LENGTH_SHORT).show();
					}
					// The footer animation ends here, before the page request returns; the
					// response case ends it again.
					pull_refresh_hw_list.onRefreshComplete();
				}
			}
		});

		findViewById(R.id.search_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For the first two tabs no request is sent: the already loaded list is
						// rebuilt and filtered by keyStr. The highway tab instead refetches page 1
						// with the box text sent as keywords.
						keyStr = search_textView.getText().toString();
						if (tabIndex == 0) {// 实时交通
							refreshRSList();
						} else if (tabIndex == 1) {// 管制信息
							refreshGZList();
						} else if (tabIndex == 2) {// 高速路况
							dataLayout3.removeAllViews();
							pageIndexHW = 1;
							getmHandler().sendEmptyMessage(GETHWRSLIST_MSGNO);
						}
						// toggleSoftInput flips the keyboard state, so it hides a keyboard that is
						// currently shown.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
								InputMethodManager.HIDE_NOT_ALWAYS);

					}
				});

		// Re-running the current tab's click method clears the search and refetches that tab's
		// data.
		refresh_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabIndex == 0) {// 实时交通
					RunTimeTrafficTabClickEvent();
				} else if (tabIndex == 1) {// 管制信息
					GuanzhiTabClickEvent();
				} else if (tabIndex == 2) {// 高速路况
					HighwayTabClickEvent();
				}
			}
		});
	}

	/**
	 * Every caller passes VISIBLE for exactly one list, which is what doRefresh relies on to find
	 * the current tab.
	 */
	private void changeVis(int rs, int gz, int hw) {
		rs_list_layout.setVisibility(rs);
		gz_list_layout.setVisibility(gz);
		hw_list_layout.setVisibility(hw);
	}

	private void configTextColor(int one, int two, int three) {
		one_txt.setTextColor(one);
		two_txt.setTextColor(two);
		three_txt.setTextColor(three);
	}

	/**
	 * Any value other than 0 or 1 falls through to the third bar background.
	 */
	private void configTextBGColor(int tabIndex) {
		if (tabIndex == 0) {
			topBarLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.naxigatino_bar_1));
		} else if (tabIndex == 1) {
			topBarLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.naxigatino_bar_2));
		} else {
			topBarLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.naxigatino_bar_3));
		}
	}

	@Override
	public void initHandler(Message msg) {
		// Each request case shows the progress bar and sends the request. The response arrives
		// under its response message number, whose case hides the bar again.
		switch (msg.what) {
		case GETRSLIST_MSGNO:// 实时交通道路状态
			showProgressBar();
			UtilityReq req0 = new UtilityReq("GETROADSTATELIST");
			// locData is read without a check, so this message may only be posted after a fix has
			// been stored.
			req0.put("lan", locData.latitude + "");
			req0.put("lon", locData.longitude + "");
			req0.put("keywords", this.search_textView.getText().toString());
			req0.put("cityid", "320100");// 设置默认城市为“南京市”
			GetRSRes res0 = new GetRSRes();
			sendHttpMsg(req0, res0);
			break;

		case ResponseMsg.GetRuntimeState:// 道路状态返回
			hideProgressBar();
			if (msg.obj instanceof GetRSRes) {
				GetRSRes res1 = (GetRSRes) msg.obj;
				if (res1.isOK()) {
					// The whole list is replaced, and refreshRSList then applies whatever keyStr
					// currently holds.
					rsList = res1.getWZLKList();
					refreshRSList();
					// The flag is static, so the update check is posted once per process, after
					// the first successful road-state response, even across new instances of this
					// activity.
					if (!hasAutoCheckUpdated) {
						hasAutoCheckUpdated = true;
						// 自动检测更新
						getmHandler().sendEmptyMessage(MSG_CHECK_UPDATE_MAIN);
					}
				}
				// The pull animation ends whether or not the response is OK, but not when the
				// message object has another type.
				pull_refresh_rs_list.onRefreshComplete();
			}
			break;
		case GETGUANZHILIST_MSGNO:// 管制信息
			showProgressBar();
			UtilityReq req2 = new UtilityReq("GETGUANZHILIST");
			req2.put("cityid", "320100");// 设置默认城市为“南京市”
			req2.put("keywords", this.search_textView.getText().toString());
			GetGuanzhiRes res2 = new GetGuanzhiRes();
			sendHttpMsg(req2, res2);
			break;
		case ResponseMsg.GetGuanZhi:// 管制信息返回
			hideProgressBar();
			if (msg.obj instanceof GetGuanzhiRes) {
				GetGuanzhiRes res3 = (GetGuanzhiRes) msg.obj;
				if (res3.isOK()) {
					// The field is replaced and then filtered by keyStr in refreshGZList, the same
					// way as the road-state list.
					gzList = res3.getGZList();
					refreshGZList();
				}
				pull_refresh_gz_list.onRefreshComplete();
			}
			break;
		case GETHWRSLIST_MSGNO:// 高速路况
			showProgressBar();
			UtilityReq req4 = new UtilityReq("GETGAOSULIST");
			req4.put("pageindex", pageIndexHW + "");
			req4.put("pagesize", pagesize + "");
			req4.put("keywords", this.search_textView.getText().toString());
			GetHWRSListRes res4 = new GetHWRSListRes();
			sendHttpMsg(req4, res4);
			break;

		case ResponseMsg.GetHWRSLIST:// 高速路况返回
			hideProgressBar();
			if (msg.obj instanceof GetHWRSListRes) {
				GetHWRSListRes res5 = (GetHWRSListRes) msg.obj;
				if (res5.isOK()) {
					// This local rsList hides the road-state field of the same name; it holds only
					// the highway page just received.
					ArrayList<HWRS> rsList = res5.getHWRSList();
					// A page shorter than pagesize marks the end. For example, 15 rows sets
					// hasMore3 true, so the next footer pull asks for page 2; 9 rows or null sets
					// it false, so the next footer pull only shows the toast. A failed response
					// leaves hasMore3 unchanged.
					if (rsList == null || rsList.size() < pagesize) {
						hasMore3 = false;
					} else {
						hasMore3 = true;
					}
					refreshHWRSList(rsList);
				}
				pull_refresh_hw_list.onRefreshComplete();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * There are three outcomes: matching rows; a single no-match message naming keyStr when the
	 * loaded list is non-empty but nothing matches; or an all-clear message when the list is null
	 * or empty.
	 */
	private void refreshRSList() {
		dataLayout.removeAllViews();
		boolean hasAddedView = false;
		if (rsList != null && rsList.size() > 0) {
			for (final WZLK rs : rsList) {
				// An empty keyStr shows every road; otherwise a road is shown only if its name
				// contains keyStr as a case-sensitive substring.
				if (!keyStr.equals("") && !rs.getRoadName().contains(keyStr)) {
					continue;
				}
				hasAddedView = true;
				View itemview = inflater.inflate(R.layout.item_rs, null);
				TextView roadName_txt = (TextView) itemview
						.findViewById(R.id.rs_item_roadname);
				roadName_txt.setText(rs.getRoadName());
				TextView direction_txt = (TextView) itemview
						.findViewById(R.id.rs_item_direction);
				direction_txt.setText(rs.getDirection());
				TextView fromtoroad_txt = (TextView) itemview
						.findViewById(R.id.rs_item_fromtoroad);
				fromtoroad_txt
						.setText(rs.getFromRoad() + " - " + rs.getToRoad());
				TextView rs_txt = (TextView) itemview
						.findViewById(R.id.rs_item_roadstate);
				rs_txt.setText(rs.GetRSStr());
				// Only states 2 and 3 recolor the state label; any other value keeps the colors
				// from the item layout.
				if (rs.getRoadState() == 2) {
					rs_txt.setBackgroundColor(getResources().getColor(
							R.color.yellow));
					rs_txt.setTextColor(getResources().getColor(R.color.gray));
				} else if (rs.getRoadState() == 3) {
					rs_txt.setBackgroundColor(getResources().getColor(
							R.color.red));
					rs_txt.setTextColor(getResources().getColor(R.color.white));
				}

				dataLayout.addView(itemview);
			}
			if (!hasAddedView) {
				View itemview = inflater.inflate(R.layout.item_txt, null);
				TextView title_txt = (TextView) itemview
						.findViewById(R.id.comm_item_title);
				title_txt.setText("查询 " + keyStr + " 道路畅通或没有路况！");
				title_txt.setTextColor(Color.parseColor("#17b18c"));
				itemview.findViewById(R.id.rs_item_bottom_line).setVisibility(
						View.GONE);
				dataLayout.addView(itemview);
			}
			// Only the box is cleared; keyStr is kept, so later rebuilds of this list still apply
			// the filter until a tab click resets it.
			if (!keyStr.equals("")) {
				search_textView.setText("");
			}
			return;
		}
		View itemview = inflater.inflate(R.layout.item_txt, null);
		TextView title_txt = (TextView) itemview
				.findViewById(R.id.comm_item_title);
		title_txt.setText("当前城市所有道路畅通！");
		title_txt.setTextColor(Color.parseColor("#17b18c"));
		itemview.findViewById(R.id.rs_item_bottom_line).setVisibility(
				View.GONE);
		dataLayout.addView(itemview);
	}

	private void refreshGZList() {
		dataLayout2.removeAllViews();
		boolean hasAddedView = false;
		if (gzList != null && gzList.size() > 0) {
			// index counts only the rows shown, so numbering stays continuous after filtering. For
			// example, if only items 0 and 2 match, they are labeled "1." and "2.".
			int index = 1;
			for (int i = 0; i < gzList.size(); i++) {
				final Guanzhi rs = gzList.get(i);
				if (!keyStr.equals("") && !rs.getContent().contains(keyStr)) {
					continue;
				}
				hasAddedView = true;
				View itemview = inflater.inflate(R.layout.item_txt, null);
				TextView title_txt = (TextView) itemview
						.findViewById(R.id.comm_item_title);
				title_txt.setText((index ++)
						+ ". " + rs.getContent());
				// The click handler captures this row's item and opens the detail screen with its
				// full content.
				itemview.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent it = new Intent(MainActivity.this,
								MoreDetailActivity.class);
						it.putExtra("title", "详细管制信息");
						it.putExtra("content", rs.getContent());
						startActivity(it);
					}
				});
				dataLayout2.addView(itemview);
			}
			if (!hasAddedView) {
				View itemview = inflater.inflate(R.layout.item_txt, null);
				TextView title_txt = (TextView) itemview
						.findViewById(R.id.comm_item_title);
				title_txt.setText("查询 " + keyStr + " 道路畅通或没有路况！");
				title_txt.setTextColor(Color.parseColor("#17b18c"));
				View lineView = itemview
						.findViewById(R.id.rs_item_bottom_line);
				lineView.setVisibility(View.GONE);
				dataLayout2.addView(itemview);
			}
			if (!keyStr.equals("")) {
				search_textView.setText("");
			}
			return;
		}
		View itemview = inflater.inflate(R.layout.item_txt, null);
		TextView title_txt = (TextView) itemview
				.findViewById(R.id.comm_item_title);
		title_txt.setText("当前城市没有管制信息！");
		title_txt.setTextColor(Color.parseColor("#17b18c"));
		View lineView = itemview.findViewById(R.id.rs_item_bottom_line);
		lineView.setVisibility(View.GONE);
		dataLayout2.addView(itemview);
	}

	private void refreshHWRSList(ArrayList<HWRS> rsList) {
		// Rows are appended unless a header pull is in progress; tab clicks and searches clear
		// dataLayout3 themselves before requesting page 1.
		if (pull_refresh_hw_list.isHeaderPull()) {
			dataLayout3.removeAllViews();
		}
		if (rsList != null && rsList.size() > 0) {
			for (int i = 0; i < rsList.size(); i++) {
				final HWRS rs = rsList.get(i);
				View itemview = inflater.inflate(R.layout.item_hwrs, null);
				TextView name_txt = (TextView) itemview
						.findViewById(R.id.rs_item_roadname);
				name_txt.setText(rs.getRoadNo());
				TextView title_txt = (TextView) itemview
						.findViewById(R.id.comm_item_title);
				title_txt.setText(rs.getContent());
				itemview.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent it = new Intent(MainActivity.this,
								MoreDetailActivity.class);
						it.putExtra("title", "详细高速路况");
						it.putExtra("content", rs.getContent());
						startActivity(it);
					}
				});
				dataLayout3.addView(itemview);
			}
			return;
		}
		// An empty or null page adds a single message row, without clearing rows from earlier
		// pages when the pull was not a header pull.
		View itemview = inflater.inflate(R.layout.item_txt, null);
		TextView title_txt = (TextView) itemview
				.findViewById(R.id.comm_item_title);
		// The message depends on the box text at response time, which matches the keywords that
		// were sent.
		if (!search_textView.getText().toString().equals("")) {
			title_txt.setText("当前没有您要搜索的相关高速路况信息！");
		} else {
			title_txt.setText("当前没有高速路况信息！");
		}
		title_txt.setTextColor(Color.parseColor("#17b18c"));
		itemview.findViewById(R.id.rs_item_bottom_line).setVisibility(
				View.GONE);
		dataLayout3.addView(itemview);
	}

	/**
	 * performClick runs the click listener set in initButtonCallBack for the visible list's tab,
	 * which resets the search and refetches that tab. If no list is visible, nothing happens.
	 */
	private void doRefresh() {
		if (rs_list_layout.getVisibility() == View.VISIBLE) {
			one_txt.performClick();
		} else if (gz_list_layout.getVisibility() == View.VISIBLE) {
			two_txt.performClick();
		} else if (hw_list_layout.getVisibility() == View.VISIBLE) {
			three_txt.performClick();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		Log.d(getClass().getName(), "onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// This destroys the application-wide map manager even if other screens use it, and stops
		// location updates so no callback posts a request after the activity is gone.
		CrmApplication application = (CrmApplication) this.getApplication();
		if (application.mBMapMan != null) {
			application.mBMapMan.destroy();
			application.mBMapMan = null;
		}
		mLocClient.stop();

		super.onDestroy();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch anywhere dismisses the shared popup window. The gesture detector then sees
		// every event before normal dispatch, so a fling over any view can switch tabs, and the
		// event is still passed on either way.
		PopWindowFactory.getInstance().dismissPopUpWindow();
		// 交给手势监听处理左右滑动切换标签页
		if (!gestureListener.onTouchEvent(ev)) {
			ev.getAction();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The listener wraps its own GestureDetector, which reports back to it, so feeding events to
	 * onTouchEvent or onTouch ends in onFling.
	 */
	protected class MYGestureListener extends GestureDetector.SimpleOnGestureListener implements
			View.OnTouchListener {
		private GestureDetector gDetector;

		public MYGestureListener() {
			super();
		}

		public MYGestureListener(Context con) {
			this(con, null, null);
		}

		public MYGestureListener(Context con, GestureDetector gDetector,
				ViewFlipper viewFlipper) {
			// When no detector is supplied, a new one is built with this listener as its callback
			// target.
			if (gDetector == null) {
				this.gDetector = new GestureDetector(con, this);
			} else {
				this.gDetector = gDetector;
			}
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			boolean result = false;

			// While stopTouchWhenMap is set, flings never change tabs.
			if (stopTouchWhenMap) {
				return result;
			}

			// Leftward swipe: travel must exceed horizontalMinDistance and be more horizontal than
			// vertical. For example, x 300 to 250 with y 100 to 110 gives 50 > 20 and 10 < 50,
			// which moves to the next tab. With minVelocity at 0, any nonzero horizontal speed
			// counts.
			if (e1.getX() - e2.getX() > horizontalMinDistance
					&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
							- e2.getX()) && Math.abs(velocityX) > minVelocity) {
				tabChange(false);
				touchMillSecond = System.currentTimeMillis();
				result = true;

			} else if (e2.getX() - e1.getX() > horizontalMinDistance
					&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
							- e2.getX()) && Math.abs(velocityX) > minVelocity) {
				// A rightward swipe, checked the same way as a leftward one, moves to the previous
				// tab.
				tabChange(true);
				touchMillSecond = System.currentTimeMillis();
				result = true;
			}
			return result;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return this.gDetector.onTouchEvent(event);
		}

		public GestureDetector getDector() {
			return this.gDetector;
		}

		public boolean onTouchEvent(MotionEvent ev) {
			return this.gDetector.onTouchEvent(ev);
		}

	}

	/**
	 * toLeft steps tabIndex down and otherwise steps it up, clamped to 0..2, so a fling past
	 * either end does nothing. For example, tabIndex 1 with toLeft true becomes 0 and runs the
	 * road-state click method. That method then checks the progress bar and sets the same index
	 * again.
	 */
	private void tabChange(boolean toLeft) {
		if (toLeft) {
			if (tabIndex != 0) {
				tabIndex--;
				switch (tabIndex) {
				case 0:
					RunTimeTrafficTabClickEvent();
					break;
				case 1:
					GuanzhiTabClickEvent();
					break;
				default:
					break;
				}
			}
		} else {
			if (tabIndex != 2) {
				tabIndex++;
				switch (tabIndex) {
				case 1:
					GuanzhiTabClickEvent();
					break;
				case 2:
					HighwayTabClickEvent();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode) {

		} else if (requestCode == refreshCode && data != null) {
			// The refresh runs only when the returned intent's extras hold isRefreshView set to
			// true; the default is false.
			boolean isRefreshView = data.getExtras().getBoolean(
					"isRefreshView", false);
			if (isRefreshView) {
				doRefresh();
			}
		}
	}
}
