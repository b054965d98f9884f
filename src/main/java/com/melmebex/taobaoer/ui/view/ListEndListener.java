package com.melmebex.taobaoer.ui.view;

import android.widget.AbsListView;

/**
 * Tells when a list that is longer than its screen has been scrolled to its last row.
 */
public abstract class ListEndListener implements AbsListView.OnScrollListener {

	public abstract void onEnd();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount)
			onEnd();
	}
}
