/*
 * A confirm dialog with a title, a body text and two buttons. The constructors and setOkTxt only
 * store values, and onCreate builds the views from them, so setOkTxt must come before show to
 * change the button labels. The show helpers create and display it in one call. onClick sends each
 * tap to the cancel callback, the OK callback, or dismissal.
 */
package com.melmebex.taobaoer.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.utils.Common;

public class CSTTextDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String title;
	private String contentTxt;
	private OnOkListener listener;
	private OnCancelListener cancelListener;
	private String cancelTxt;
	private String okTxt;

	public static void show(Context context, String title, String contentTxt, OnOkListener listener) {
		CSTTextDialog dialog = new CSTTextDialog(context, title, contentTxt, listener, null);
		dialog.show();
	}
	
	public static void show(Context context, String title, String contentTxt, String okTxt, String canceltxt, OnOkListener listener, OnCancelListener cancelListener) {
		CSTTextDialog dialog = new CSTTextDialog(context, title, contentTxt, listener, cancelListener);
		dialog.setOkTxt(okTxt, canceltxt);
		dialog.show();
	}
	
	public static void show(Context context, int title, String content, OnOkListener listener) {
		CSTTextDialog dialog = new CSTTextDialog(context, title, content, listener);
		dialog.show();
	}

	public CSTTextDialog(Context context, String title, String contentTxt, OnOkListener listener, OnCancelListener cancelListener) {
		super(context, R.style.ShareDialog);
		this.context = context;
		this.title = title;
		this.contentTxt = contentTxt;
		this.listener = listener;
		this.cancelListener = cancelListener;
	}

	public CSTTextDialog(Context context, int title, String content, OnOkListener listener) {
		// The title resource is turned into a string here, and no cancel listener is set.
		this(context, context.getResources().getString(title), content, listener, null);
	}

	public void setOkTxt(String txt, String cancel) {
		okTxt = txt;
		cancelTxt = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cst);
		TextView textTitle = (TextView) findViewById(R.id.tv_share_title);
		textTitle.setText(title);
		// The body TextView is built in code and added to this container.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ccontent);
		TextView content = new TextView(context);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content.setTextColor(Color.BLACK);
		content.setTextSize(15);
		// A 15 dp padding is converted to pixels for this screen.
		int pad = Common.Dp2Px(context, 15);
		content.setPadding(pad, pad, pad, pad);
		content.setText(contentTxt);
		layout.addView(content);
		View outside = findViewById(R.id.ly_myinfo_changebirth);
		View panel = findViewById(R.id.ly_myinfo_changebirth_child);
		TextView btnSure = (TextView)findViewById(R.id.btn_myinfo_sure);
		TextView btnCancel = (TextView)findViewById(R.id.btn_myinfo_cancel);
		
		// A null label leaves the button's text from the layout in place.
		if (okTxt != null)
			btnSure.setText(okTxt);
		if (cancelTxt != null)
			btnCancel.setText(cancelTxt);
		
		// The outer view dismisses through the default branch, while the panel's own click is
		// caught so taps inside it do not close the dialog.
		outside.setOnClickListener(this);
		panel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	public interface OnOkListener {
		public void onOkClick();
	}
	
	public interface OnCancelListener {
		public void onCancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_myinfo_changebirth_child:
			break;

		case R.id.btn_myinfo_cancel:
			// The cancel button always dismisses, and calls the listener first when there is one.
			if (cancelListener != null) {
				cancelListener.onCancel();
				dismiss();
			} else {
				dismiss();
			}
			break;

		case R.id.btn_myinfo_sure:
			// With no OK listener the dialog stays open after OK is pressed.
			if (listener != null) {
				listener.onOkClick();
				dismiss();
			}
			break;
		default:
			dismiss();
			break;
		}

	}

}
