/*
 * Opens every activity the manifest declares and checks that each finds the view ids its code
 * looks up. The expected-id map needs exactly one entry per declared activity, so an activity
 * added to the manifest but not here fails the size check or the null check for its entry. Screens
 * that extend BaseActivity must also hold every id in BARS, the shared title bar, bottom menu,
 * reminder and progress views.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every activity of the manifest opens and holds the views that its code looks up. */
public class ScreensTest extends AppTestBase {
	private static final int[] BARS = { R.id.crm_backmenu, R.id.crm_maintitle, R.id.crm_rightmenu, R.id.first_menu,
			R.id.second_menu, R.id.third_menu, R.id.fourth_menu, R.id.fifth_menu, R.id.jifentixingmsg, R.id.fh_mainprogress };

	@Test
	public void everyScreenOpensWithItsViews() throws Exception {
		Map<Class<?>, int[]> views = new HashMap<Class<?>, int[]>();
		views.put(MainActivity.class, new int[] { R.id.search_input_exchange, R.id.search_layout, R.id.cus_filter_layout,
				R.id.rs_refresh_list, R.id.gz_refresh_list, R.id.hw_refresh_list, R.id.cus_detail_nav_bg, R.id.one_txt,
				R.id.two_txt, R.id.three_txt, R.id.pull_rs_refresh_list, R.id.pull_gz_refresh_list, R.id.pull_hw_refresh_list,
				R.id.refresh_data, R.id.search_btn });
		views.put(PoliceInfoActivity.class, new int[] { R.id.pi_nianshenlayout, R.id.pi_vio_driverdetail_chaofentime,
				R.id.pi_vio_driverdetail_updatetime, R.id.pi_vio_cardetail_xinhao, R.id.pi_vio_cardetail_updatetime,
				R.id.pi_vio_viohowto, R.id.pi_vio_nianshenhowto, R.id.nianjiantixingmsg, R.id.pi_violate_list });
		views.put(PersonInfoActivity.class, new int[] { R.id.nt_user_name, R.id.nt_user_address, R.id.nt_user_carid });
		views.put(DiscountDetailActivity.class, new int[] { R.id.pi_vio_contentdetail, R.id.webview });
		views.put(HowtoPoliceInfoActivity.class, new int[] { R.id.pi_vio_contentdetail, R.id.webview });
		views.put(MoreDetailActivity.class, new int[] { R.id.pi_vio_contentdetail });
		views.put(ForbiddenRoadActivity.class, new int[] { R.id.pull_forbiddenroad_refresh_list, R.id.search_btn });
		views.put(DiscountTypeListActivity.class, new int[] { R.id.discount_type_list_scrollview });
		views.put(DiscountListActivity.class, new int[] { R.id.discount_type_list_scrollview });
		views.put(LoginActivity.class, new int[0]);
		views.put(SplashScreen.class, new int[] { R.id.fh_mainprogress });
		views.put(GuideActivity.class, new int[] { R.id.guidePages });
		views.put(HelpActivity.class, new int[0]);
		views.put(DisplayImage.class, new int[] { R.id.mylinearlayout });
		views.put(SelectSorterActivity.class, new int[] { R.id.zl_customlist });

		// GET_ACTIVITIES fills the activities array from the manifest, and its length must equal
		// the number of map entries.
		ActivityInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		assertEquals(views.size(), declared.length);
		for (ActivityInfo info : declared) {
			Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
			// Every screen gets the same guidid, title and content extras, so screens that read
			// them open with values.
			Intent intent = new Intent(app, type).putExtra("guidid", "d1").putExtra("title", "t").putExtra("content", "c");
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			int[] ids = views.get(type);
			// The message names the declared activity that has no entry in the map.
			assertNotNull(info.name, ids);
			for (int id : ids) {
				// The failure message names the activity and the resource entry of the missing id.
				assertNotNull(info.name + " " + screen.getResources().getResourceEntryName(id), screen.findViewById(id));
			}
			if (screen instanceof BaseActivity) {
				for (int id : BARS) {
					assertNotNull(info.name + " " + screen.getResources().getResourceEntryName(id), screen.findViewById(id));
				}
			}
			// Settling before the next screen lets work started by this one finish, so it does not
			// spill into the next screen's checks.
			settle();
		}
	}
}
