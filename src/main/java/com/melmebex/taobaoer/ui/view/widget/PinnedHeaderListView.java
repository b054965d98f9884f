/*
 * After the rows are drawn, the header of the first visible row's section is measured if needed
 * and painted over the top of the list.
 */
package com.melmebex.taobaoer.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list view that, with a SectionedBaseAdapter, draws the header of the section at its top over
 * the rows once that header has scrolled away.
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		// With header or footer views the list wraps the adapter, so the sectioned adapter is
		// taken out of the wrapper.
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		// Positions are shifted past the list's own header views so they index the adapter.
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!(adapter instanceof SectionedBaseAdapter) || getChildCount() == 0 || position < 0
				|| position >= adapter.getCount())
			return;
		SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
		View header = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(position), null, this);
		// No overlay is drawn when that view is the top row itself and has not scrolled above the
		// top.
		if (header == getChildAt(0) && header.getTop() >= 0)
			return;
		if (header.getParent() == null && (header.isLayoutRequested() || header.getWidth() != getWidth())) {
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		}
		header.draw(canvas);
	}
}
