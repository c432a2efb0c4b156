/*
 * Checks the police information screen, its how-to pages, personal-info editing and the no-parking
 * road list against the test backend. Each test starts a screen, lets its requests finish with
 * idle, then reads views by id through text() or the texts() lists. The personal-info tests save
 * edits with the right_menu button and read the backend's recorded requests once the success toast
 * or the expected request count appears. Reminder fields on GlobalUserInfo are static and are set
 * before a screen opens, so they shape what that screen shows.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Police info, how-to, no-parking roads, my info. */
public class PoliceTest extends AppTestBase {

	/**
	 * This throws if the id is missing from the screen or belongs to a view that is not a
	 * TextView.
	 */
	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void policeInfoShowsTheRecordAndTheInspectionTab() {
		// The vehicle reminder is set and the driver reminder is "0". The inspection tab below
		// expects the car date in red and the driver date not in red.
		GlobalUserInfo.vehicleNJMsg = "您的车辆将于2027-01-05前年检";
		GlobalUserInfo.driverIDNJMsg = "0";
		PoliceInfoActivity police;
		synchronized (backend) {
			police = start(PoliceInfoActivity.class);
			// while the answer is awaited the bar shows and the tabs wait
			assertTrue(police.isProgressBarShown());
			// A tab tap while loading is ignored: the inspection layout stays GONE until the
			// record has arrived.
			police.findViewById(R.id.two_txt).performClick();
			assertEquals(View.GONE, police.findViewById(R.id.pi_nianshenlayout).getVisibility());
		}
		idle(police);
		assertEquals("苏A12345", text(police, R.id.tv_pi_carno));
		assertEquals("小型汽车", text(police, R.id.tv_pi_cartype));
		// The backend's record gives 3 violations, 9 points and a fine of 350 in total.
		assertEquals("3", text(police, R.id.tv_pi_viototal));
		assertEquals("9", text(police, R.id.tv_pi_totaljifen));
		assertEquals("350", text(police, R.id.tv_pi_totaljine));
		assertEquals(3, police.dataLayout.getChildCount());
		// Each violation row holds its number followed by label and value pairs; the first row
		// carries 6 points and a fine of 200.
		assertEquals(Arrays.asList("1", "违章时间", "2026-10-12 08:31:00", "违章地点", "中山路与汉中路交叉口", "违章内容",
				"驾驶机动车违反道路交通信号灯通行", "记分", "6", "罚款", "200"), texts(police.dataLayout.getChildAt(0)));

		// Once the record is shown the same tab works: the inspection layout appears and the
		// violation list is hidden.
		police.findViewById(R.id.two_txt).performClick();
		assertEquals(View.VISIBLE, police.findViewById(R.id.pi_nianshenlayout).getVisibility());
		assertEquals(View.GONE, police.findViewById(R.id.rs_refresh_list).getVisibility());
		TextView car = (TextView) police.findViewById(R.id.pi_vio_cardetailnextnianshentime);
		TextView driver = (TextView) police.findViewById(R.id.pi_vio_drivernextnianshentime);
		assertTrue(car.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(driver.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertEquals(Color.RED, car.getCurrentTextColor());
		assertFalse(driver.getCurrentTextColor() == Color.RED);
		assertEquals(View.VISIBLE, police.findViewById(R.id.nianjiantixingmsg).getVisibility());

		// Opened from this link without the isVioHowto extra, the how-to screen asks for
		// GETPOLICEHOWNS; the next test passes isVioHowto to get GETPOLICEHOWGZ.
		police.findViewById(R.id.pi_vio_nianshenhowto).performClick();
		HowtoPoliceInfoActivity howto = follow(police, HowtoPoliceInfoActivity.class);
		idle(howto);
		assertEquals("GETPOLICEHOWNS", lastRequest().get("action"));
		assertTrue(texts(howto).contains("年审办理：携带行驶证、交强险保单到检测站检验，合格后领取检验合格标志。"));
	}

	@Test
	public void theViolationHowToShowsItsText() {
		HowtoPoliceInfoActivity howto = Robolectric.buildActivity(HowtoPoliceInfoActivity.class,
				new Intent(app, HowtoPoliceInfoActivity.class).putExtra("isVioHowto", true)).setup().get();
		idle(howto);
		assertEquals("GETPOLICEHOWGZ", lastRequest().get("action"));
		List<String> shown = texts(howto);
		assertTrue(shown.contains("违章处理"));
		assertTrue(shown.contains("违章处理：持驾驶证、行驶证到任一交警违法处理窗口，或在网上办理，缴纳罚款后记分生效。"));
	}

	@Test
	public void unmatchedDetailsLeadToMyInfoAndMatchingOnesShowTheRecord() {
		// For this IMEI the stored car and driver details do not match a record, so the screen
		// offers to complete the personal information.
		setImei("860000000000002");
		PoliceInfoActivity police = start(PoliceInfoActivity.class);
		idle(police);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("个人信息不完整", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		PersonInfoActivity me = follow(police, PersonInfoActivity.class);
		idle(me);
		((EditText) me.findViewById(R.id.nt_user_carno)).setText("苏A67890");
		((EditText) me.findViewById(R.id.nt_user_driverid)).setText("320104199002023456");
		// The plate and driver id are saved from PersonInfoActivity, and on reopening, the police
		// screen shows that plate with 0 violations.
		me.right_menu.performClick();
		waitFor("the toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		PoliceInfoActivity again = start(PoliceInfoActivity.class);
		idle(again);
		assertEquals("苏A67890", text(again, R.id.tv_pi_carno));
		assertEquals("0", text(again, R.id.tv_pi_viototal));
	}

	@Test
	public void myInfoSendsOnlyTheChangedFields() {
		PersonInfoActivity me = start(PersonInfoActivity.class);
		idle(me);
		assertEquals("张明", text(me, R.id.nt_user_name));
		assertEquals("320100000001", text(me, R.id.nt_user_vehiclelibno));
		assertEquals("LSVAA4182E2000001", text(me, R.id.nt_user_carid));
		int requests = backend.requests.size();
		// Saving with nothing changed must send no request, so the count taken before stays the
		// same.
		me.right_menu.performClick();
		settle();
		assertEquals(requests, backend.requests.size());

		((EditText) me.findViewById(R.id.nt_user_mobile)).setText("13900000009");
		me.right_menu.performClick();
		waitFor("the toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> update = backend.requests.get(requests);
		assertEquals("UPDATEMSG", update.get("action"));
		assertEquals("13900000009", update.get("mobile"));
		// Only the edited mobile number goes into the UPDATEMSG request, and unchanged fields such
		// as name are left out.
		assertFalse(update.containsKey("name"));

		PersonInfoActivity reopened = start(PersonInfoActivity.class);
		idle(reopened);
		assertEquals("13900000009", text(reopened, R.id.nt_user_mobile));

		idle(me);
		requests = backend.requests.size();
		((EditText) me.findViewById(R.id.nt_user_mobile)).setText("13900000001");
		me.right_menu.performClick();
		waitForRequests(requests + 1);
		assertEquals("13900000001", backend.requests.get(requests).get("mobile"));
	}

	@Test
	public void noParkingRoadsFollowTheFixAndSearch() {
		ForbiddenRoadActivity roads = start(ForbiddenRoadActivity.class);
		idle(roads);
		assertEquals("GETFORBIDROAD", lastRequest().get("action"));
		// The road request carries the current location fix, 32.0415 north and 118.7781 east.
		assertEquals("32.0415", lastRequest().get("lat"));
		assertEquals("118.7781", lastRequest().get("lon"));
		assertEquals(Arrays.asList("中山路", "新街口 至 鼓楼"), texts(roads.dataLayout.getChildAt(0)));
		assertEquals(3, roads.dataLayout.getChildCount());

		((EditText) roads.findViewById(R.id.search_input_exchange)).setText("湖南");
		roads.findViewById(R.id.search_btn).performClick();
		idle(roads);
		// A search sends the typed text as keywords and replaces the list with the single matching
		// road.
		assertEquals("湖南", lastRequest().get("keywords"));
		assertEquals(Arrays.asList("湖南路", "中山北路 至 马台街"), texts(roads.dataLayout));

		((EditText) roads.findViewById(R.id.search_input_exchange)).setText("长江路");
		int requests = backend.requests.size();
		// A pull of 200 on the list sends exactly one more request. With the box now holding
		// another road name the answer is empty, and only the no-roads message is listed.
		drag(roads.findViewById(R.id.pull_forbiddenroad_refresh_list), 200);
		idle(roads);
		assertEquals(requests + 1, backend.requests.size());
		assertEquals(Arrays.asList("附近没有禁停道路！"), texts(roads.dataLayout));
	}
}
