/*
 * Drives the image matrix from touches: one finger translates, and two fingers scale about the
 * centre of the display size given to the constructor. Each gesture copies matrix into savedMatrix
 * when it starts, and every move rebuilds from that copy, so offsets and ratios are measured from
 * the gesture's start.
 */
package com.qualadex.crn.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可以单指拖动、双指缩放的图片.
 */
public class TouchView extends ImageView {
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private float startX, startY, startDistance;
	private int displayW, displayH;

	public TouchView(Context context, int displayW, int displayH) {
		super(context);
		this.displayW = displayW;
		this.displayH = displayH;
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// If the fingers start 10 px apart or closer, the mode stays unchanged, which keeps
			// the zoom divisor away from zero.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(savedMatrix);
			if (mode == DRAG) {
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == ZOOM) {
				// Fingers 100 px apart at the start and 150 px apart now give a scale of 1.5.
				float scale = distance(event) / startDistance;
				matrix.postScale(scale, scale, displayW / 2f, displayH / 2f);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
