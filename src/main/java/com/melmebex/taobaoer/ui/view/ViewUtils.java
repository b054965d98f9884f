/*
 * Short toasts from a string resource or a text, and the dialog that offers a new version.
 */
package com.melmebex.taobaoer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melmebex.taobaoer.data.entity.UpdateVerData;
import com.melmebex.taobaoer.ui.view.dialog.CSTTextDialog;

public class ViewUtils {

	public static void showToast(Context context, int res) {
		Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the new version and its description; OK opens the package URL, cancel closes the
	 * dialog.
	 */
	public static void showUpdateDialog(final Activity activity, final UpdateVerData data) {
		// The dialog's texts come from the version data; the null last argument gives the cancel
		// button no listener of its own.
		CSTTextDialog.show(activity, "发现新版本 " + data.getVer_name(), data.getContent(), "立即更新", "以后再说",
				new CSTTextDialog.OnOkListener() {
					@Override
					public void onOkClick() {
						// The download URL goes to whichever app handles a view intent for it.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
					}
				}, null);
	}
}
