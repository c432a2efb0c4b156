/*
 * Covers the splash screen's paths, the guide and login. On a first run the splash opens the guide
 * and sends nothing; on later runs it sends GETCONFIG, stores the reminder messages in
 * GlobalUserInfo and opens MainActivity, or toasts and closes when the backend is down. Which path
 * the splash takes rests on the isFirst preference, which notFirstRun sets to false.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ViewFlipper;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start, guide, login. */
public class StartTest extends AppTestBase {

	private void notFirstRun() {
		// commit() writes synchronously, so the flag is in place before the splash screen reads
		// it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirst", false).commit();
	}

	@Test
	public void firstRunOpensTheGuide() {
		SplashScreen splash = start(SplashScreen.class);
		settle();
		follow(splash, GuideActivity.class);
		assertTrue(splash.isFinishing());
		assertEquals(0, backend.requests.size());
	}

	@Test
	public void laterRunSendsGetConfigKeepsTheRemindersAndOpensHome() {
		notFirstRun();
		SplashScreen splash = start(SplashScreen.class);
		waitForRequests(1);
		assertEquals("GETCONFIG", backend.requests.get(0).get("action"));
		assertEquals(IMEI, backend.requests.get(0).get("imei"));
		// The config answer's reminders land in static GlobalUserInfo fields, and the home screen
		// then shows the nine-or-twelve-points message.
		assertEquals("您的驾驶证已累计记分9分，请注意安全驾驶", GlobalUserInfo.nineOr12Msg);
		assertTrue(GlobalUserInfo.vehicleNJMsg.startsWith("您的车辆将于"));
		assertEquals("0", GlobalUserInfo.driverIDNJMsg);
		MainActivity main = follow(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
		assertTrue(texts(main).contains(GlobalUserInfo.nineOr12Msg));
	}

	@Test
	public void withTheBackendDownTheSplashSaysWhyAndClosesWithoutHome() {
		notFirstRun();
		backend.stop();
		SplashScreen splash = start(SplashScreen.class);
		waitFor("splash to close", splash::isFinishing);
		// Without the config answer the splash finishes without starting any screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("请求超时，请检查连接网络是否正常，或稍后再试...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void throughTheGuideBackToTheStart() {
		GuideActivity guide = start(GuideActivity.class);
		ViewFlipper pages = (ViewFlipper) guide.findViewById(R.id.guidePages);
		assertEquals(4, pages.getChildCount());
		// Each left swipe advances one of the 4 pages, so three swipes reach page 3.
		for (int page = 1; page < 4; page++) {
			swipe(guide, -200);
			assertEquals(page, pages.getDisplayedChild());
		}
		swipe(guide, 200);
		assertEquals(2, pages.getDisplayedChild());
		// A right swipe went back to page 2, so the first of these left swipes returns to page 3
		// and the second, past the last page, opens SplashScreen.
		swipe(guide, -200);
		swipe(guide, -200);
		follow(guide, SplashScreen.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void loginSendsGetConfigAndOpensHome() {
		LoginActivity login = start(LoginActivity.class);
		waitForRequests(1);
		assertEquals("GETCONFIG", backend.requests.get(0).get("action"));
		idle(follow(login, MainActivity.class));
	}
}
