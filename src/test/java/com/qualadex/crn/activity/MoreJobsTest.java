/*
 * Drives MainActivity, LoginActivity, PersonInfoActivity and several smaller screens through
 * Robolectric against the test backend. It covers the menu, the update check, the download,
 * archive check and install, back-key quitting, re-login and timeout answers, the image viewer's
 * loading and touch handling, the sort chooser's result, the package-replaced receiver and the
 * crash handler. Most tests open MainActivity through home(), which first marks the automatic
 * update check as done, so that only a menu-triggered check sends GetVersion. Dialogs are reached
 * through ShadowAlertDialog's latest dialog, and every button press goes through click(), which
 * settles afterwards.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;
import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.updateapp.ReplaceBroadcastReceiver;
import com.qualadex.util.CrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Menu, update, help, quit, server and network errors, image viewer, sort chooser, package receiver and crash log. */
public class MoreJobsTest extends AppTestBase {

	/** MainActivity checks for an update once a process; this sets whether that has happened. */
	private static void autoCheckDone(boolean done) throws Exception {
		// The field is looked up by name, so renaming it in MainActivity makes every test that
		// calls this fail with NoSuchFieldException.
		Field checked = MainActivity.class.getDeclaredField("hasAutoCheckUpdated");
		checked.setAccessible(true);
		// The null receiver works because the field is static, and the value stays set for every
		// later MainActivity in the same process.
		checked.set(null, done);
	}

	/**
	 * Idling before returning lets the opening screen finish its loading, so that a test's own
	 * requests follow it in the backend's record.
	 */
	private MainActivity home() throws Exception {
		autoCheckDone(true);
		MainActivity main = start(MainActivity.class);
		idle(main);
		return main;
	}

	/**
	 * getButton only finds a button once the dialog has been shown, and settle() lets the work the
	 * click starts run before the caller asserts anything.
	 */
	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		settle();
	}

	@Test
	public void theMenuLogsOutOpensHelpAndChecksForUpdates() throws Exception {
		MainActivity main = home();
		// In the menu ids used here, 10005 opens LoginActivity with isReLogin set and finishes the
		// home screen.
		shadowOf(main).clickMenuItem(10005);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isReLogin", false));
		assertTrue(main.isFinishing());

		// The same finishing instance still takes menu clicks through its shadow, so it drives the
		// help item, 10006, and the update item, 10007.
		shadowOf(main).clickMenuItem(10006);
		HelpActivity help = follow(main, HelpActivity.class);
		assertEquals(4, help.pages.getChildCount());
		assertEquals(R.drawable.helps1, shadowOf(((ImageView) help.pages.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// A swipe of -200 moves the help flipper from page 0 to page 1.
		swipe(help, -200);
		assertEquals(1, help.pages.getDisplayedChild());

		shadowOf(main).clickMenuItem(10007);
		idle(main);
		// The check sends the installed version name, which is 1.0 here.
		// withNoNewerVersionTheMenuSaysSo raises it to 1.1 to get the no-update toast instead of
		// this offer dialog.
		assertEquals("1.0", lastRequest().get("version"));
		assertEquals("【版本更新】", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theUpdateIsDownloadedCheckedAndInstalled() throws Exception {
		MainActivity main = home();
		shadowOf(main).clickMenuItem(10007);
		idle(main);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.1版：新增禁停道路搜索，修正已知问题。", shadowOf(offer).getMessage().toString());
		// Accepting the offer starts the download, and waitFor polls until the latest dialog
		// carries the download-complete title.
		click(offer, DialogInterface.BUTTON_POSITIVE);
		waitFor("the download", () -> "下载完成".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		File apk = new File(Environment.getExternalStorageDirectory(), "Ziyouyizu.apk");
		// The file sizes match, so the saved APK is the backend's copy of target/resources.ap_.
		assertEquals(new File("target/resources.ap_").length(), apk.length());
		// the platform's archive parser, which Robolectric lacks, reads the package name
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive(app.getPackageName()));
		// The archive's package name matches the app's, so accepting the completion dialog starts
		// an ACTION_VIEW install of the saved file with the package-archive MIME type.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent install = shadowOf(main).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		// With the archive reporting "android" as its package, the names differ. installNewApk
		// then shows the verification-failure toast and deletes the file.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive("android"));
		main.installNewApk();
		assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
		assertFalse(apk.exists());

		// The reset means the next toast check can only pass on LoginActivity's own toast.
		ShadowToast.reset();
		LoginActivity login = start(LoginActivity.class);
		// LoginActivity saves under its own file name, so the test copies real content there
		// before making the same mismatch check.
		File loginApk = new File(Environment.getExternalStorageDirectory(), "示例业务管理系统.apk");
		Files.copy(new File("target/resources.ap_").toPath(), loginApk.toPath());
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(loginApk.getAbsolutePath(), archive("android"));
		login.installNewApk();
		assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
		assertFalse(loginApk.exists());
	}

	@Test
	public void aFailedDownloadClosesItsProgressAndSaysSo() throws Exception {
		MainActivity main = home();
		shadowOf(main).clickMenuItem(10007);
		idle(main);
		// The backend is stopped after the offer arrived but before the download starts, so the
		// download request fails.
		backend.stop();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// The progress dialog shown by the click is captured now, because later dialogs would
		// replace the latest one; it must be dismissed once the failure toast appears.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());

		LoginActivity login = start(LoginActivity.class);
		idle(login);
		ShadowToast.reset();
		// downAppFile is called directly with an address on the stopped backend to repeat the
		// failure path for LoginActivity.
		login.downAppFile(backend.url() + "download/crn.apk");
		progress = ShadowDialog.getLatestDialog();
		waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
	}

	/**
	 * Only packageName is filled in, which is the single field these tests vary to make the
	 * install check pass or fail.
	 */
	private static PackageInfo archive(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		return info;
	}

	@Test
	public void withNoNewerVersionTheMenuSaysSo() throws Exception {
		// The installed version is raised to 1.1 before the activity starts, matching the 1.1 the
		// backend offers, so the check ends in the up-to-date toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		MainActivity main = home();
		shadowOf(main).clickMenuItem(10007);
		idle(main);
		assertEquals("您的版本是最新版本，暂无更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAutomaticCheckRunsOnceAfterTheFirstRoadState() throws Exception {
		// With the flag cleared, the first start sends GETROADSTATELIST first and then one
		// GetVersion. The second start sends the road list again but no second GetVersion, giving
		// counts of 1 and 2.
		autoCheckDone(false);
		idle(start(MainActivity.class));
		assertEquals(1, count("GetVersion"));
		assertEquals("GETROADSTATELIST", backend.requests.get(0).get("action"));
		idle(start(MainActivity.class));
		assertEquals(1, count("GetVersion"));
		assertEquals(2, count("GETROADSTATELIST"));
	}

	@Test
	public void quittingFromATopScreenClosesEveryScreen() throws Exception {
		MainActivity main = home();
		PersonInfoActivity me = start(PersonInfoActivity.class);
		MoreDetailActivity detail = start(MoreDetailActivity.class);
		// Back on MoreDetailActivity only finishes that screen, and the home screen stays open.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		assertFalse(main.isFinishing());

		// Back on PersonInfoActivity asks for confirmation first, and confirming finishes the home
		// screen as well as the current one.
		me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(exit).getTitle().toString());
		click(exit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(me.isFinishing());
	}

	@Test
	public void aReLoginAnswerClearsTheUserAndOpensLogin() {
		// Auto-login is turned on first so the test can see the re-login answer clear it.
		GlobalUserInfo.saveIsAutoLogin(app, true);
		// The backend answers this IMEI with the re-login reply, which toasts, clears auto-login,
		// opens LoginActivity and closes the screen.
		setImei("860000000000099");
		PersonInfoActivity me = start(PersonInfoActivity.class);
		waitFor("the screen to close", me::isFinishing);
		assertEquals("他人使用同一账号登陆，请重新登录.", ShadowToast.getTextOfLatestToast());
		assertFalse(GlobalUserInfo.isAutoLogin(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		assertTrue(me.isFinishing());
	}

	@Test
	public void aNetworkFailureToasts() {
		// With the backend stopped before the screen opens, its first request fails with the
		// timeout toast, and the progress bar must be hidden afterwards.
		backend.stop();
		PersonInfoActivity me = start(PersonInfoActivity.class);
		waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请求超时，请检查连接网络是否正常，或稍后再试...", ShadowToast.getTextOfLatestToast());
		assertFalse(me.isProgressBarShown());
	}

	/**
	 * setup() takes the viewer through create, start and resume with the given image address and
	 * flag extras.
	 */
	private ActivityController<DisplayImage> viewer(String url, boolean flag) {
		return Robolectric.buildActivity(DisplayImage.class,
				new Intent(app, DisplayImage.class).putExtra("imageurl", url).putExtra("flag", flag)).setup();
	}

	/**
	 * The displayed image is taken to be the first child of mylinearlayout.
	 */
	private ImageView image(ActivityController<DisplayImage> viewer) {
		return (ImageView) ((LinearLayout) viewer.get().findViewById(R.id.mylinearlayout)).getChildAt(0);
	}

	/**
	 * This reads the width of the bitmap itself, not of the view, and it throws if the drawable is
	 * not a BitmapDrawable.
	 */
	private int shownWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void theImageViewerLoadsFromAnAddressOrAFileAndKeepsThePlaceholderOnFailure() throws Exception {
		ImageView loaded = image(viewer(backend.url() + "images/discount_1.png", true));
		// The served image is 64 wide, and waitFor is needed because the viewer loads an address
		// asynchronously.
		waitFor("the image", () -> shownWidth(loaded) == 64);

		ActivityController<DisplayImage> left = viewer(backend.url() + "images/missing.png", true);
		waitFor("the failure", () -> "获取图片失败".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the placeholder, 200 wide, stays in place.
		assertEquals(200, shownWidth(image(left)));
		// After a full stop-and-restart round trip the placeholder's bitmap must still be usable,
		// not recycled.
		left.pause().stop().restart().start().resume();
		assertFalse(((BitmapDrawable) image(left).getDrawable()).getBitmap().isRecycled());

		File file = new File(app.getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageView fromFile = image(viewer("file://" + file.getPath(), false));
		assertEquals(30, shownWidth(fromFile));

		long t = SystemClock.uptimeMillis();
		// A one-finger drag from (10, 10) to (40, 30) should move the image matrix by 30 across
		// and 20 down.
		fromFile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		fromFile.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		float[] values = new float[9];
		fromFile.getImageMatrix().getValues(values);
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Both PointerProperties start with id 0, so the second pointer gets id 1 to keep the two
		// fingers apart.
		props[1].id = 1;
		MotionEvent.PointerCoords[] start = { coords(40, 30), coords(60, 30) };
		MotionEvent.PointerCoords[] spread = { coords(20, 30), coords(80, 30) };
		// ACTION_POINTER_DOWN combined with index 1 shifted into the pointer-index bits marks the
		// second finger landing, with the two fingers 20 apart (40 and 60).
		fromFile.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, start, 0, 0, 1, 1, 0, 0, 0, 0));
		// The fingers spread to 20 and 80, which is 60 apart, so the expected scale is 60 / 20 =
		// 3.
		fromFile.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 2, props, spread, 0, 0, 1, 1, 0, 0, 0, 0));
		fromFile.getImageMatrix().getValues(values);
		assertEquals(3f, values[Matrix.MSCALE_X], 0.01f);
	}

	private static MotionEvent.PointerCoords coords(float x, float y) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		return c;
	}

	@Test
	public void theSortChooserReturnsTheTappedPosition() {
		SelectSorterActivity sorter = Robolectric.buildActivity(SelectSorterActivity.class).setup().get();
		ListView list = (ListView) sorter.findViewById(R.id.zl_customlist);
		// The chooser lists 8 orders, and position 3 is the descending-by-time entry.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("按时间倒序", list.getAdapter().getItem(3));
		shadowOf(list).performItemClick(3);
		assertEquals(Activity.RESULT_OK, shadowOf(sorter).getResultCode());
		// The -1 default makes a missing position extra fail the check rather than pass as 0.
		assertEquals(3, shadowOf(sorter).getResultIntent().getIntExtra("position", -1));
		assertTrue(sorter.isFinishing());
	}

	@Test
	public void theReceiverLogsAReplacedPackageAndCrashesAreRecordedAndHandedOn() throws Exception {
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED).setData(android.net.Uri.parse("package:com.qualadex.crn"));
		// The manifest has to register ReplaceBroadcastReceiver for a package-replaced broadcast
		// carrying package data.
		assertFalse(app.getPackageManager().queryBroadcastReceivers(replaced, 0).isEmpty());
		assertEquals(ReplaceBroadcastReceiver.class.getName(),
				app.getPackageManager().queryBroadcastReceivers(replaced, 0).get(0).activityInfo.name);
		new ReplaceBroadcastReceiver().onReceive(app, replaced);
		// Calling onReceive directly checks its effect, which is a log entry under the ApkDelete
		// tag mentioning "deleted".
		assertTrue(ShadowLog.getLogsForTag("ApkDelete").get(0).msg.contains("deleted"));

		List<Throwable> handedOn = new ArrayList<Throwable>();
		// The recording handler is installed before CrashHandler.init, so CrashHandler receives it
		// as the handler to pass crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		CrashHandler.getInstance().init(app);
		RuntimeException crash = new RuntimeException("boom");
		// After init the default handler is CrashHandler. It must both forward the exception to
		// the recorder and write it to crash.log in the files directory.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(crash, handedOn.get(0));
		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
		assertTrue(log.contains("java.lang.RuntimeException: boom"));
	}
}
