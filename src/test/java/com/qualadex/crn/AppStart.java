/*
 * Walks every screen from the launcher intent to MainActivity, printing each one, swiping the
 * guide past its last page, and opening whatever activity each finished screen started. On the
 * home screen it waits for the answers, then prints two more tabs and the four screens opened from
 * the bottom-bar buttons.
 */
package com.qualadex.crn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qualadex.crn.activity.BaseActivity;
import com.qualadex.crn.activity.GuideActivity;
import com.qualadex.crn.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app as the launcher does, against the backend replacement, and
 * walks the first run (guide, start, home screen and its tabs, the bottom bar's screens), printing
 * each screen with its visible text and saving a picture of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
	private int shown;

	@Test
	public void launch() throws Exception {
		System.out.println("backend replacement at " + backend.url());
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launcher);
		while (!(screen instanceof MainActivity)) {
			show(screen);
			if (screen instanceof GuideActivity) {
				// Three 200 px leftward swipes show guide pages two to four; 200 px is far past
				// the 20 px fling threshold.
				for (int page = 1; page < 4; page++) {
					swipe(screen, -200);
					show(screen);
				}
				// This swipe on the last page reaches onLastPageLeft, which starts SplashScreen
				// and finishes the guide.
				swipe(screen, -200);
			}
			Activity current = screen;
			// Fails after waitFor's 15 second limit if the screen never finishes itself.
			waitFor("the screen after " + current.getLocalClassName(), current::isFinishing);
			screen = open(shadowOf(current).getNextStartedActivity());
		}
		idle((BaseActivity) screen);
		show(screen);
		for (int tab : new int[] { R.id.two_txt, R.id.three_txt }) {
			screen.findViewById(tab).performClick();
			idle((BaseActivity) screen);
			show(screen);
		}
		for (int button : new int[] { R.id.second_menu, R.id.third_menu, R.id.fourth_menu, R.id.fifth_menu }) {
			screen.findViewById(button).performClick();
			// Each button is clicked on the home screen itself and the started screen is opened
			// separately, so the next click still comes from home.
			BaseActivity next = (BaseActivity) open(shadowOf(screen).getNextStartedActivity());
			idle(next);
			show(next);
		}
	}

	private void show(Activity activity) throws Exception {
		settle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++shown) + ": " + activity.getClass().getSimpleName());
		System.out.println("   " + String.join(" | ", texts(root)));
		// A decor view that has not been laid out has zero size, and createBitmap rejects zero
		// dimensions.
		int width = root.getWidth() > 0 ? root.getWidth() : 320, height = root.getHeight() > 0 ? root.getHeight() : 470;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Two-digit numbers such as 03 keep the files sorted in the order the screens were
		// visited.
		File file = new File(dir, String.format("%02d-%s.png", shown, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: " + file.getPath());
	}
}
