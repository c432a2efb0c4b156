/*
 * Replaces HelpActivity's image pages with four layouts inflated into the guide screen's flipper,
 * and keeps HelpActivity's fling paging. Leaving the last page starts SplashScreen.
 */
package com.qualadex.crn.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ViewFlipper;

import com.qualadex.crn.R;

/**
 * 第一次启动时的引导页; 从最后一页滑出后重新进入启动页.
 */
public class GuideActivity extends HelpActivity {
	private static final int[] GUIDE_PAGES = { R.layout.guideitem1, R.layout.guideitem2, R.layout.guideitem3, R.layout.guideitem4 };

	@Override
	protected void initPages() {
		setContentView(R.layout.guide);
		pages = (ViewFlipper) findViewById(R.id.guidePages);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int page : GUIDE_PAGES) {
			// Passing the flipper as parent gives each page its layout params, and false leaves
			// the attaching to addView.
			pages.addView(inflater.inflate(page, pages, false));
		}
	}

	@Override
	protected void onLastPageLeft() {
		startActivity(new Intent(this, SplashScreen.class));
		finish();
	}
}
