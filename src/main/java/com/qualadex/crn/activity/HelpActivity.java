/*
 * Pages through a ViewFlipper with horizontal flings. A leftward fling advances, or calls
 * onLastPageLeft on the last page, and a rightward fling goes back except on the first page.
 * Subclasses override initPages, which onCreate calls before the detector exists and which must
 * set pages. dispatchTouchEvent feeds every event to the detector and still passes it on, so the
 * views keep receiving touches.
 */
package com.qualadex.crn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.qualadex.crn.R;
import com.qualadex.util.ActivityUtil;

/**
 * 使用帮助: 左右滑动翻看帮助页.
 */
public class HelpActivity extends Activity {
	private static final int[] HELP_PAGES = { R.drawable.helps1, R.drawable.helps2, R.drawable.helps3, R.drawable.helps4 };
	protected ViewFlipper pages;
	private GestureDetector detector;
	/**
	 * Minimum horizontal travel in pixels: a fling from x 240 to x 40 travels 200 and advances.
	 */
	private int verticalMinDistance = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setNoTitle(this);
		initPages();
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1.getX() - e2.getX() > verticalMinDistance) {
					nextPage();
					return true;
				} else if (e2.getX() - e1.getX() > verticalMinDistance) {
					// Without this guard, showPrevious would wrap from the first page to the last.
					if (pages.getDisplayedChild() > 0) {
						pages.showPrevious();
					}
					return true;
				}
				return false;
			}
		});
	}

	protected void initPages() {
		pages = new ViewFlipper(this);
		for (int page : HELP_PAGES) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(page);
			pages.addView(image);
		}
		setContentView(pages);
	}

	private void nextPage() {
		if (pages.getDisplayedChild() < pages.getChildCount() - 1) {
			pages.showNext();
		} else {
			onLastPageLeft();
		}
	}

	/**
	 * 在最后一页继续向左滑动.
	 */
	protected void onLastPageLeft() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
