package com.melmebex.taobaoer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.utils.Common;

/**
 * The app's own title bar: a left image and text, a title or custom view in the centre and a row of
 * actions on the right.
 */
public class TitleBar extends RelativeLayout {

	/**
	 * A button of the right-hand row: an image or a text.
	 */
	public static abstract class Action {
		int drawable;
		String text;

		public abstract void performAction(View view);
	}

	public static abstract class ImageAction extends Action {
		public ImageAction(int drawable) {
			this.drawable = drawable;
		}
	}

	public static abstract class TextAction extends Action {
		public TextAction(String text) {
			this.text = text;
		}
	}

	private TextView left;
	private FrameLayout center;
	private TextView title;
	private LinearLayout actions;
	private int actionTextColor;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = Common.Dp2Px(context, 10);
		left = new TextView(context);
		left.setId(View.generateViewId());
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setPadding(pad, 0, pad, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(left, lp);
		actions = new LinearLayout(context);
		actions.setId(View.generateViewId());
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(actions, lp);
		center = new FrameLayout(context);
		title = new TextView(context);
		title.setTextSize(18);
		title.setSingleLine();
		title.setGravity(Gravity.CENTER);
		center.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		addView(center);
		setCenterFull(false);
	}

	/**
	 * Immersive bars reach under the translucent status bar, so their content moves down by its
	 * height.
	 */
	public void setImmersive(boolean immersive) {
		int top = immersive ? Common.getStatusBarHeight(getContext()) : 0;
		setPadding(0, top, 0, 0);
		getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_height) + top;
		requestLayout();
	}

	public void setActionTextColor(int color) {
		actionTextColor = color;
	}

	public void removeAllActions() {
		actions.removeAllViews();
	}

	/**
	 * A full centre fills the room between the left part and the actions; otherwise it is centred
	 * in the bar.
	 */
	public void setCenterFull(boolean full) {
		LayoutParams lp;
		if (full) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RIGHT_OF, left.getId());
			lp.addRule(LEFT_OF, actions.getId());
		} else {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_IN_PARENT);
		}
		center.setLayoutParams(lp);
	}

	/**
	 * Resource 0 clears the image.
	 */
	public void setLeftImageResource(int res) {
		left.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
	}

	public void setLeftText(String text) {
		left.setText(text);
	}

	public void setLeftClickListener(OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	/**
	 * A custom view takes the title's place; null brings the title back.
	 */
	public void setCustomTitle(View view) {
		center.removeAllViews();
		center.addView(view != null ? view : title);
	}

	public void setCenterClickListener(OnClickListener listener) {
		center.setOnClickListener(listener);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitleColor(int color) {
		title.setTextColor(color);
	}

	public void addAction(final Action action) {
		TextView view = new TextView(getContext());
		int pad = Common.Dp2Px(getContext(), 10);
		view.setPadding(pad, 0, pad, 0);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(actionTextColor);
		view.setTextSize(16);
		view.setText(action.text);
		view.setCompoundDrawablesWithIntrinsicBounds(action.drawable, 0, 0, 0);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				action.performAction(v);
			}
		});
		actions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
}
