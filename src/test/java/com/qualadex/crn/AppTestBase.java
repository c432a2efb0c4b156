package com.qualadex.crn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualadex.backend.Backend;
import com.qualadex.crn.activity.BaseActivity;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.RequestMsg;
import com.qualadex.util.ConstUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the backend replacement on this machine, with the device's IMEI and a
 * location fix in Nanjing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String IMEI = "860000000000001";
	protected Backend backend;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		ConstUtil.HTTP_SERVER = backend.url();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		setImei(IMEI);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(32.0415);
		location.setLongitude(118.7781);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	protected void setImei(String imei) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		// as SplashScreen does at the start
		GlobalUserInfo.getUserinfo_().setUserId(imei);
		RequestMsg.uid = null;
	}

	/** Runs the main looper until the condition holds (requests run on their own threads). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected Map<String, String> lastRequest() {
		return backend.requests.get(backend.requests.size() - 1);
	}

	protected int count(String action) {
		int n = 0;
		for (int i = 0; i < backend.requests.size(); i++) {
			n += action.equals(backend.requests.get(i).get("action")) ? 1 : 0;
		}
		return n;
	}

	/** Waits for the backend to answer its next request and the app to handle the answer. */
	protected void waitForRequests(int count) {
		waitFor(count + " requests", () -> backend.requests.size() >= count);
		settle();
	}

	/** Lets posted work finish: the reply's handler message comes a moment after the request. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen's requests are answered and handled. */
	public static void idle(BaseActivity screen) {
		settle();
		waitFor("the answers of " + screen.getLocalClassName(), () -> !screen.isProgressBarShown());
		settle();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity that the given one asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
		}
		return (T) open(intent);
	}

	/** Starts the activity that the intent names, as the system would. */
	public static Activity open(Intent intent) {
		assertNotNull(intent);
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A horizontal fling across the screen: to the left with a negative dx. */
	public static void swipe(Activity activity, float dx) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240 + dx / 2, 402, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 240 + dx, 404, 0));
	}

	/** A vertical drag inside the view: downwards with a positive dy. */
	public static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, 100 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
