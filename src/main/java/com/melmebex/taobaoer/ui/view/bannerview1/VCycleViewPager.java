/*
 * A plain ViewPager with both the code constructor, which ImageCycleView uses, and the XML one.
 */
package com.melmebex.taobaoer.ui.view.bannerview1;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the cycle views.
 */
public class VCycleViewPager extends ViewPager {

	public VCycleViewPager(Context context) {
		super(context);
	}

	public VCycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
