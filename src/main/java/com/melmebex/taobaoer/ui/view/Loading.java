/*
 * Keeps at most one overlay per view group: start adds a full-size frame holding a centred
 * spinner, tagged so that finish can find and remove it.
 */
package com.melmebex.taobaoer.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over a view group while its data loads.
 */
public class Loading {

	private static final String TAG = "loading";

	public static void start(Context context, ViewGroup viewGroup) {
		// Calling start while an overlay is shown does nothing.
		if (viewGroup.findViewWithTag(TAG) != null)
			return;
		FrameLayout layout = new FrameLayout(context);
		layout.setTag(TAG);
		layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		viewGroup.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void finish(ViewGroup viewGroup) {
		View view = viewGroup.findViewWithTag(TAG);
		// Calling finish when no overlay is shown does nothing.
		if (view != null)
			viewGroup.removeView(view);
	}
}
