/*
 * Loads the user's profile from the server, shows it in seven edit fields, and saves only the
 * fields the user changed. onCreate queues GETPERSONINFO_MSGNO, and initHandler sends "GETMYMSG";
 * the UserInfoList_MSGNO reply replaces myUser and fills the fields. The right menu button hides
 * the keyboard and queues UPDATEPERSONINFO_MSGNO, which sends "UPDATEMSG" with only the changed
 * keys. A successful SetPersonInfo_MSGNO reply shows a toast and reloads the profile, so myUser
 * again matches what the server saved.
 */
package com.qualadex.crn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.GetMyMsgRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.message.UtilityRes;
import com.qualadex.protocal.obj.User;
import com.qualadex.widget.TabExitEditText;

public class PersonInfoActivity extends BaseActivity {

	/**
	 * These local codes share the switch with the ResponseMsg numbers, so they must not equal any
	 * of them.
	 */
	private static final int GETPERSONINFO_MSGNO = 8448;
	private static final int UPDATEPERSONINFO_MSGNO = 8465;


	final int MSG_CHECK_UPDATE = 8449;
	final int MSG_DOWN_FAILED = 8450;

	private TabExitEditText addressEditText;
	private TabExitEditText carIDEditText;
	private TabExitEditText carNoEditText;
	private TabExitEditText driverIDEditText;
	private TabExitEditText driverIDLibNoEditText;
	private TabExitEditText mobileEditText;
	private TabExitEditText nameEditText;
	/**
	 * myUser is the baseline for every change check and is replaced by the server copy after each
	 * successful load.
	 */
	private User myUser = new User();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fifth_menu.setSelected(true);
		right_menu.setVisibility(View.VISIBLE);
		backImage.setVisibility(View.GONE);
		titleText.setText("个人信息");
		getmHandler().sendEmptyMessage(GETPERSONINFO_MSGNO);
	}
	/**
	 * res.getUser() may have set myUser to null; in that case the fields keep their current text.
	 */
	private void initialValue() {
		if (myUser != null) {
			carNoEditText.setText(myUser.getCarno());
			nameEditText.setText(myUser.getName());
			mobileEditText.setText(myUser.getMobile());
			addressEditText.setText(myUser.getAddress());
			driverIDEditText.setText(myUser.getDriverid());
			driverIDLibNoEditText.setText(myUser.getDriverlibno());
			carIDEditText.setText(myUser.getCarid());
		}

	}
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_personinfo);

	}

	@Override
	public void findAllButton() {
		super.findAllButton();
		nameEditText = (TabExitEditText) findViewById(R.id.nt_user_name);
		mobileEditText = (TabExitEditText) findViewById(R.id.nt_user_mobile);
		addressEditText = (TabExitEditText) findViewById(R.id.nt_user_address);
		driverIDEditText = (TabExitEditText) findViewById(R.id.nt_user_driverid);
		driverIDLibNoEditText = (TabExitEditText) findViewById(R.id.nt_user_vehiclelibno);
		carNoEditText = (TabExitEditText) findViewById(R.id.nt_user_carno);
		carIDEditText = (TabExitEditText) findViewById(R.id.nt_user_carid);
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();
		right_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the save is queued, so it does not stay over the
				// form while the request runs.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				getmHandler().sendEmptyMessage(UPDATEPERSONINFO_MSGNO);
			}
		});
	}

	/**
	 * Returns true at the first field whose text differs from myUser, checking name first and car
	 * id last; it returns false when myUser is null or all seven fields match.
	 */
	private boolean isChanged() {
		boolean result = false;

		if (myUser != null) {
			if (!myUser.getName().equals(nameEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getMobile().equals(
					mobileEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getAddress().equals(
					addressEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getDriverid().equals(
					driverIDEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getDriverlibno().equals(
					driverIDLibNoEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getCarno().equals(
					carNoEditText.getText().toString())) {
				result = true;
			} else if (!myUser.getCarid().equals(
					carIDEditText.getText().toString())) {
				result = true;
			}
		}
		return result;
	}
	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		case GETPERSONINFO_MSGNO: {
			// The progress bar stays up until the UserInfoList_MSGNO reply is handled.
			showProgressBar();
			UtilityReq req = new UtilityReq("GETMYMSG");
			GetMyMsgRes res = new GetMyMsgRes();
			sendHttpMsg(req, res);
		}
			break;
		case ResponseMsg.UserInfoList_MSGNO: {
			hideProgressBar();
			// A failed or wrong-typed reply leaves myUser and the fields unchanged.
			if (msg.obj instanceof GetMyMsgRes) {
				GetMyMsgRes res = (GetMyMsgRes) msg.obj;
				if (res.isOK()) {
					myUser = res.getUser();
					initialValue();
				}
			}
		}
			break;
		case UPDATEPERSONINFO_MSGNO: {

			UtilityReq req = new UtilityReq("UPDATEMSG");
			// Each field is compared on its own, so if only the mobile number was edited, req
			// holds just the "mobile" key.
			boolean changed = false;
			if (!myUser.getName().equals(nameEditText.getText().toString())) {
				changed = true;
				req.put("name", nameEditText.getText().toString());
			}
			if (!myUser.getMobile()
					.equals(mobileEditText.getText().toString())) {
				changed = true;
				req.put("mobile", mobileEditText.getText().toString());
			}
			if (!myUser.getAddress().equals(
					addressEditText.getText().toString())) {
				changed = true;
				req.put("address", addressEditText.getText().toString());
			}
			if (!myUser.getDriverid().equals(
					driverIDEditText.getText().toString())) {
				changed = true;
				req.put("driverid", driverIDEditText.getText().toString());
			}
			if (!myUser.getDriverlibno().equals(
					driverIDLibNoEditText.getText().toString())) {
				changed = true;
				req.put("driverlibno", driverIDLibNoEditText.getText()
						.toString());
			}
			if (!myUser.getCarno()
					.equals(carNoEditText.getText().toString())) {
				changed = true;
				req.put("carno", carNoEditText.getText().toString());
			}
			if (!myUser.getCarid()
					.equals(carIDEditText.getText().toString())) {
				changed = true;
				req.put("carid", carIDEditText.getText().toString());
			}
			// When nothing differs, no request is sent and the user gets no message.
			if (changed) {
				// The reply object carries SetPersonInfo_MSGNO, the number that the case below
				// handles.
				UtilityRes res = new UtilityRes(ResponseMsg.SetPersonInfo_MSGNO);
				sendHttpMsg(req, res);
			}
		}
			break;
		case ResponseMsg.SetPersonInfo_MSGNO: {

			if (msg.obj instanceof UtilityRes) {
				UtilityRes add = (UtilityRes) msg.obj;
				if (add.isOK()) {
					// If the reply is not OK, nothing is shown and myUser keeps the old values, so
					// the next save sends the same fields again.
					Toast.makeText(PersonInfoActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					// 重新读取已保存的信息，作为下次比较的依据
					getmHandler().sendEmptyMessage(GETPERSONINFO_MSGNO);
				}
			}

		}
			break;

		}

	}

}
