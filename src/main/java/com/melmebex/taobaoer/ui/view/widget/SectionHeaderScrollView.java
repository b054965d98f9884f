/*
 * A horizontal scroll view that asks a linked PinnedHeaderListView to redraw each time it scrolls
 * sideways.
 */
package com.melmebex.taobaoer.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SectionHeaderScrollView extends HorizontalScrollView {

	PinnedHeaderListView parent;
	
	public SectionHeaderScrollView(Context context) {
		super(context);
	}

	public SectionHeaderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SectionHeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setPinnedHeaderListView(PinnedHeaderListView parent){
		this.parent = parent;
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Before setPinnedHeaderListView is called there is no list to redraw, so scrolling only
		// moves this view.
		if (parent != null){
			parent.invalidate();
		}
	}

}
