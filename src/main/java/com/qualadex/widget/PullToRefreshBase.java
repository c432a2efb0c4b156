/*
 * Wraps one subclass-created view in a vertical LinearLayout and watches every touch in
 * dispatchTouchEvent without consuming it. Edge readiness is sampled at finger-down. At finger-up,
 * a long enough vertical travel toward a ready edge calls pulled. The refreshing flag blocks
 * further pulls until the owner calls onRefreshComplete, and without a listener nothing happens.
 */
package com.qualadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉/上拉刷新: 在顶部向下拉是头部刷新, 在底部向上拉是尾部刷新, 两种都调用 OnRefreshListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE = 40;
	private T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean headerPull;
	private boolean refreshing;
	private float downY;
	private boolean readyForPullDown, readyForPullUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This runs inside the superclass constructor, before the subclass's field initializers,
		// so createRefreshableView must not rely on subclass fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * 最近一次拉动是否从头部下拉; 直到下一次拉动前不变.
	 */
	public boolean isHeaderPull() {
		return headerPull;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			readyForPullDown = isReadyForPullDown();
			readyForPullUp = isReadyForPullUp();
			break;
		case MotionEvent.ACTION_UP:
			// A finger down at y 100 and up at y 300 gives dy 200, which is over 40, so it is a
			// header pull if the view was at the top at finger-down. Exactly 40 does not count.
			float dy = ev.getY() - downY;
			if (!refreshing && onRefreshListener != null) {
				if (dy > PULL_DISTANCE && readyForPullDown) {
					pulled(true);
				} else if (dy < -PULL_DISTANCE && readyForPullUp) {
					pulled(false);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void pulled(boolean fromHeader) {
		headerPull = fromHeader;
		refreshing = true;
		onRefreshListener.onRefresh();
	}
}
