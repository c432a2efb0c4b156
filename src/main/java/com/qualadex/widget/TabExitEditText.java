/*
 * Adds nothing to EditText; the constructor only forwards the context and attributes.
 */
package com.qualadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 个人信息的输入框.
 */
public class TabExitEditText extends EditText {

	public TabExitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
