package com.melmebex.taobaoer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose layout centres its icon and text.
 */
public class DrawCenterTextView extends TextView {

	public DrawCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
