/*
 * Shows the data returned by a "GETPOLICEINFO" request on two tabs: a violation tab (plate, type,
 * count, summed wfje amount, points and one row per Violate) and a nianshen tab (driver and car
 * details with date fields). onCreate selects the violation tab and posts GETPIINFO_MSGNO;
 * initHandler sends the HTTP request and, on the response message, stores the PoliceInfo in pi and
 * fills every view through initialPoliceInfo and refreshViolateList. Tabs switch by tapping
 * one_txt/two_txt or by a horizontal fling, which dispatchTouchEvent feeds to MYGestureListener.
 * tabIndex is the shared state that tabChange uses to keep swipes within tabs 0 and 1.
 */
package com.qualadex.crn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetViolateListRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.obj.PoliceInfo;
import com.qualadex.protocal.obj.Violate;
import com.qualadex.widget.PopWindowFactory;

import java.util.ArrayList;

public class PoliceInfoActivity extends BaseActivity {

	private int requestCode = 11011;
	private int refreshCode = 11012;
	/**
	 * Local "what" code that starts the request; the reply arrives under
	 * ResponseMsg.GetPoliceInfoList_MSGNO, so the two cases in initHandler must not share a value.
	 */
	private static final int GETPIINFO_MSGNO = 3002;
	private static final int DEL_MSGNO = 2;
	
	private TextView one_txt, two_txt;

	private PoliceInfo pi = null;
	ScrollView pi_violate_list;
	LinearLayout dataLayout;
	LayoutInflater inflater;
	private TextView carnoTextView, cartypeView, vioTotalTextView, jinETextView,
			totaljifenTextView;

	private RelativeLayout topBarLayout;
	LinearLayout pi_violist_layout, pi_nianshen_layout;

	TextView driverdetail_driverid,driverdetail_jifen,driverdetail_chaofentime,driverdetail_updatetime,driverdetail_nextnianshentime;
	TextView cardetail_carno,cardetail_cartype,cardetail_xinhao,cardetail_updatetime,cardetail_nextnianshentime;
	TextView howto_NianshenTxt,howto_ViolateTxt;

	private MYGestureListener gestureListener;
	private boolean stopTouchWhenMap;
	/**
	 * A fling counts as a tab swipe only after more than 20 px of horizontal travel; with
	 * minVelocity at 0, any non-zero horizontal speed passes.
	 */
	private int horizontalMinDistance = 20;
	private int minVelocity = 0;
	private long touchMillSecond;
	/**
	 * 0 is the violation tab and 1 is the nianshen tab; the tab click handlers set it, and
	 * tabChange reads it to clamp swipes to that range.
	 */
	private int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built before any touch can reach dispatchTouchEvent; this constructor makes the listener
		// create its own GestureDetector.
		gestureListener = new MYGestureListener(this);

		third_menu.setSelected(true);
		// The tab is selected before the request runs because the click handlers do nothing while
		// the progress bar is showing.
		PI_VioList_TabClickEvent();
		getmHandler().sendEmptyMessage(GETPIINFO_MSGNO);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_policeinfo);

	}

	@Override
	public void findAllButton() {
		super.findAllButton();
		// Cached for refreshViolateList, which inflates one row per violation.
		inflater = LayoutInflater.from(this);
		
		pi_violist_layout=(LinearLayout)findViewById(R.id.rs_refresh_list);
		pi_nianshen_layout=(LinearLayout)findViewById(R.id.pi_nianshenlayout);
		topBarLayout = (RelativeLayout) findViewById(R.id.cus_detail_nav_bg);
		two_txt = (TextView) findViewById(R.id.two_txt);
		one_txt = (TextView) findViewById(R.id.one_txt);
		
		driverdetail_driverid=(TextView)findViewById(R.id.pi_vio_driverdetail_driverid);
		driverdetail_jifen=(TextView)findViewById(R.id.pi_vio_driverdetail_totaljifen);
		driverdetail_chaofentime=(TextView)findViewById(R.id.pi_vio_driverdetail_chaofentime);
		driverdetail_updatetime=(TextView)findViewById(R.id.pi_vio_driverdetail_updatetime);
		driverdetail_nextnianshentime=(TextView)findViewById(R.id.pi_vio_drivernextnianshentime);
		
		cardetail_carno=(TextView)findViewById(R.id.pi_vio_cardetail_carno);
		cardetail_cartype=(TextView)findViewById(R.id.pi_vio_cardetail_type);
		cardetail_xinhao=(TextView)findViewById(R.id.pi_vio_cardetail_xinhao);
		cardetail_updatetime=(TextView)findViewById(R.id.pi_vio_cardetail_updatetime);
		cardetail_nextnianshentime=(TextView)findViewById(R.id.pi_vio_cardetailnextnianshentime);
		
		howto_NianshenTxt=(TextView)findViewById(R.id.pi_vio_nianshenhowto);
		howto_ViolateTxt=(TextView)findViewById(R.id.pi_vio_viohowto);
		
		carnoTextView = (TextView) findViewById(R.id.tv_pi_carno);
		cartypeView = (TextView) findViewById(R.id.tv_pi_cartype);
		vioTotalTextView = (TextView) findViewById(R.id.tv_pi_viototal);
		jinETextView = (TextView) findViewById(R.id.tv_pi_totaljine);
		totaljifenTextView = (TextView) findViewById(R.id.tv_pi_totaljifen);
		pi_violate_list=(ScrollView)findViewById(R.id.pi_violate_list);
		
		// A ScrollView accepts only one direct child, so this vertical layout is that child and
		// holds every violation row; initialPoliceInfo empties it before each refill.
		dataLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dataLayout.setLayoutParams(layoutParams);
		dataLayout.setOrientation(LinearLayout.VERTICAL);
		pi_violate_list.addView(dataLayout);
		
	}

	/**
	 * Shows the violation panel, colours tab one white and tab two green, and sets the matching
	 * bar background; while the progress bar is up the call is ignored, which blocks both taps and
	 * swipes during the request.
	 */
	private void PI_VioList_TabClickEvent() {
		if (!isProgressBarShown()) {
			tabIndex = 0;
			changeVis(View.VISIBLE,View.GONE);
			configTextColor(Color.WHITE, Color.parseColor("#17b18c"));
			configTextBGColor(0);
		}
	}

	/**
	 * Mirror of the violation tab handler, selecting tab 1 and its colours and background.
	 */
	private void PI_Nianshen_TabClickEvent() {
		if (!isProgressBarShown()) {
			tabIndex = 1;
			changeVis(View.GONE, View.VISIBLE);
			configTextColor(Color.parseColor("#17b18c"),
					Color.WHITE);
			configTextBGColor(1);
		}
	}

	

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();

		right_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		one_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PI_VioList_TabClickEvent();
			}
		});

		two_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PI_Nianshen_TabClickEvent();
			}
		});
		
		howto_ViolateTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The boolean extra "isVioHowto" tells HowtoPoliceInfoActivity which help to show;
				// the nianshen link below sends false.
				Intent it=new Intent(PoliceInfoActivity.this,HowtoPoliceInfoActivity.class);
				it.putExtra("isVioHowto", true);
				startActivity(it);
			}
		});
		
		howto_NianshenTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent it=new Intent(PoliceInfoActivity.this,HowtoPoliceInfoActivity.class);
				it.putExtra("isVioHowto", false);
				startActivity(it);
			}
		});
	}

	/**
	 * The first state applies to the violation panel and its help link, the second to the nianshen
	 * panel and its link; callers pass opposite values so only one pair shows.
	 */
	private void changeVis(int state,int state2) {
		pi_violist_layout.setVisibility(state);
		howto_ViolateTxt.setVisibility(state);
		
		pi_nianshen_layout.setVisibility(state2);
		howto_NianshenTxt.setVisibility(state2);
	}

	private void configTextColor(int one, int two) {
		one_txt.setTextColor(one);
		two_txt.setTextColor(two);
	}

	/**
	 * The parameter hides the field of the same name; 0 selects navigation_bar_21 and any other
	 * value navigation_bar_22.
	 */
	private void configTextBGColor(int tabIndex) {
		if (tabIndex == 0) {
			topBarLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.navigation_bar_21));
		} else {
			topBarLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.navigation_bar_22));
		}
	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		// The request shows the bar until the response case hides it.
		case GETPIINFO_MSGNO:
			showProgressBar();
			UtilityReq req = new UtilityReq("GETPOLICEINFO");
			GetViolateListRes res = new GetViolateListRes();
			sendHttpMsg(req, res);
			break;
		// The bar is hidden before the type check, so it also goes away when the reply object is
		// not a GetViolateListRes. On a non-OK reply pi keeps its old value and the dialog's
		// button opens PersonInfoActivity, leaving this screen on the stack.
		case ResponseMsg.GetPoliceInfoList_MSGNO:
			hideProgressBar();
			if (msg.obj instanceof GetViolateListRes) {
				GetViolateListRes c_res = (GetViolateListRes) msg.obj;
				if (c_res.isOK()) {
					pi = c_res.getPI();
					initialPoliceInfo();
				}else{
					//init alert dialog!
					new AlertDialog.Builder(this)
					.setTitle(R.string.isvalidatemsg)
					.setMessage(R.string.toconfirmvalidatemsg)
					.setPositiveButton(R.string.exit_ok_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent it=new Intent(PoliceInfoActivity.this,PersonInfoActivity.class);
									startActivity(it);
								}
							}).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing while pi is null, so views keep what they showed before.
	 */
	private void initialPoliceInfo() {
		if (pi != null) {
			carnoTextView.setText(pi.getHphm());
			cartypeView.setText(pi.getHpzl());
			vioTotalTextView.setText(pi.ViolateList.size() + "");
			totaljifenTextView.setText(pi.getLjjf());
			// Sums wfje over all violations and skips empty strings; for amounts "200", "" and
			// "50" the total is 250. Each non-empty value must be integer text.
			int totalJine = 0;
			for (Violate vio : pi.ViolateList) {
				if (!vio.getWfje().equals("")) {
					totalJine += Integer.parseInt(vio.getWfje());
				}
			}
			jinETextView.setText(totalJine + "");

			

			// remove all views from the scrollview content
			dataLayout.removeAllViews();

			if (pi.ViolateList.size() > 0) {
				// Rows are added only when the list is non-empty; the earlier removeAllViews still
				// empties the view when there are none.
				refreshViolateList(pi.ViolateList);
			}
			
			//refresh right nianshen table
			driverdetail_driverid.setText(pi.getSfzmhm());
			driverdetail_jifen.setText(pi.getLjjf());
			// Keeps the text before the first space, so "abc def" shows "abc"; with no space the
			// view keeps whatever it showed before. The car date below follows the same rule.
			if(pi.getSyrq().contains(" ")){
			driverdetail_nextnianshentime.setText(pi.getSyrq().substring(0, pi.getSyrq().indexOf(" ")));
			}
			
			//cardetail
			cardetail_carno.setText(pi.getHphm());
			cardetail_cartype.setText(pi.getHpzl());
			if (pi.getNjrq().contains(" ")) {
				cardetail_nextnianshentime.setText(pi.getNjrq().substring(0, pi.getNjrq().indexOf(" ")));
			}
			
			//set nianjian tixing
			TextView nianjiantixingTxt=(TextView)findViewById(R.id.nianjiantixingmsg);
			// Either flag differing from "0" shows the reminder text and turns the matching date
			// red; nothing here hides it again or restores the colour.
			if (!GlobalUserInfo.vehicleNJMsg.equals("0")) {
				nianjiantixingTxt.setVisibility(View.VISIBLE);
				cardetail_nextnianshentime.setTextColor(Color.RED);
			}
			if (!GlobalUserInfo.driverIDNJMsg.equals("0")) {
				nianjiantixingTxt.setVisibility(View.VISIBLE);
				driverdetail_nextnianshentime.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * Builds one inflated row per Violate in list order, numbering rows from 1 and putting a 10 px
	 * top margin above each.
	 */
	private void refreshViolateList(ArrayList<Violate> vioList) {
		if (vioList != null && vioList.size() > 0) {
			for (int i = 0; i < vioList.size(); i++) {

				Violate vio = vioList.get(i);
				View itemview = inflater.inflate(
						R.layout.item_violate_detail, null);
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) itemview
						.getLayoutParams();
				// Inflating with a null parent usually gives no layout params, so full-width,
				// wrap-height params are created to hold the margin.
				if (layoutParams2 == null) {
					layoutParams2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				}
				layoutParams2.topMargin = 10;
				itemview.setLayoutParams(layoutParams2);

				TextView indexTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_index);
				indexTxt.setText((i + 1) + "");

				TextView addressTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_address);
				addressTxt.setText(vio.getWfdz());

				TextView timeTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_time);
				timeTxt.setText(vio.getWfsj());

				TextView reasonTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_reson);
				reasonTxt.setText(vio.getWfnr());

				TextView jifenTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_jifen);
				jifenTxt.setText(vio.getWfjf());

				TextView jineTxt = (TextView) itemview
						.findViewById(R.id.pi_vio_jine);
				jineTxt.setText(vio.getWfje());

				dataLayout.addView(itemview);

			}
		}

	}
	
	/**
	 * Re-clicks whichever tab panel is visible; this reapplies the tab styling only and does not
	 * send a new request.
	 */
	private void doRefresh() {
		if (pi_violist_layout.getVisibility() == View.VISIBLE) {
			one_txt.performClick();
		} else if (pi_nianshen_layout.getVisibility() == View.VISIBLE) {
			two_txt.performClick();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d(this.getClass().getName(), "onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Destroys the application's mBMapMan and nulls it, so a later onDestroy skips the destroy
		// call.
		CrmApplication application = (CrmApplication) this.getApplication();
		if (application.mBMapMan != null) {
			application.mBMapMan.destroy();
			application.mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every touch first dismisses the shared popup window, then goes to the gesture detector.
		PopWindowFactory.getInstance().dismissPopUpWindow();

		if (!gestureListener.onTouchEvent(ev)) {
			ev.getAction();
		}

		// Normal dispatch always runs, even after a fling, so child views still receive the same
		// events.
		return super.dispatchTouchEvent(ev);
	}

	protected class MYGestureListener extends GestureDetector.SimpleOnGestureListener implements
			View.OnTouchListener {
		private GestureDetector gDetector;

		public MYGestureListener() {
			super();
		}

		public MYGestureListener(Context con) {
			this(con, null, null);
		}

		/**
		 * Creates a detector with this object as its listener when none is passed, so its
		 * callbacks, including onFling, receive the events.
		 */
		public MYGestureListener(Context con, GestureDetector gDetector,
				ViewFlipper viewFlipper) {
			super();
			this.gDetector = gDetector == null ? new GestureDetector(con, this)
					: gDetector;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		/**
		 * A leftward swipe moves forward to tab 1 and a rightward swipe moves back to tab 0;
		 * horizontal travel must beat vertical travel. Example: x from 300 to 200 with 30 px
		 * vertical gives 100 > 20 and 30 < 100, so tabChange(false) runs. Returns true only when
		 * one of the two swipe cases matched.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			boolean fling = false;
			if (!stopTouchWhenMap) {
				if (e1.getX() - e2.getX() > horizontalMinDistance
						&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
								- e2.getX())
						&& Math.abs(velocityX) > minVelocity) {
					tabChange(false);
					touchMillSecond = System.currentTimeMillis();
					fling = true;
				} else if (e2.getX() - e1.getX() > horizontalMinDistance
						&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
								- e2.getX())
						&& Math.abs(velocityX) > minVelocity) {
					tabChange(true);
					touchMillSecond = System.currentTimeMillis();
					fling = true;
				}
			}
			return fling;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gDetector.onTouchEvent(event);
		}

		public GestureDetector getDector() {
			return gDetector;
		}

		public boolean onTouchEvent(MotionEvent ev) {
			return gDetector.onTouchEvent(ev);
		}
	}

	/**
	 * toLeft steps back toward tab 0 and otherwise steps forward toward tab 1; at either end
	 * nothing happens.
	 */
	private void tabChange(boolean toLeft) {
		if (toLeft) {
			// left tab change
			if (tabIndex != 0) {
				tabIndex--;
				switch (tabIndex) {
				case 0:
					PI_VioList_TabClickEvent();
					break;
				default:
					break;
				}
			}
		} else {
			// right tab change
			if (tabIndex != 1) {
				tabIndex++;
				switch (tabIndex) {
				case 1:
					PI_Nianshen_TabClickEvent();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only refreshCode results act: with a non-null Intent whose "isRefreshView" extra is true
		// (default false), the visible tab is re-selected.
		if (requestCode == this.requestCode) {

		} else if (requestCode == refreshCode) {
			if (data == null) {
				return;
			}
			boolean isRefreshView = data.getExtras().getBoolean(
					"isRefreshView", false);
			if (isRefreshView) {
				doRefresh();
			}
		}
	}

	boolean isFirst = true;
}
