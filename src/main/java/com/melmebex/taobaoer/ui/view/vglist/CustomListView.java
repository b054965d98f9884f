/*
 * Lays out every adapter row vertically at once, with no view recycling; a tap passes the row's
 * position and the adapter's id for it to the listener.
 */
package com.melmebex.taobaoer.ui.view.vglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A view group that shows every item of its adapter at once, so it can sit inside another list.
 */
public class CustomListView extends LinearLayout {

	private OnItemClickListener listener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(final BaseAdapter adapter) {
		// Old rows are cleared, so calling setAdapter again rebuilds the list; later data changes
		// appear only then.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so it may be set after setAdapter.
					if (listener != null)
						listener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
			addView(view);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
