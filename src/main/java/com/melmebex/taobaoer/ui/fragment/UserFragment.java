/*
 * One inflated text row is the whole view: it shows the installed version name followed by the
 * update text from Data.user(), and is rewritten on every hide or show change.
 */
package com.melmebex.taobaoer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.ui.view.ViewUtils;
import com.melmebex.taobaoer.utils.Common;

/**
 * The me tab: the app's version and whether a newer one is out; a tap then offers the update.
 */
public class UserFragment extends Fragment {

	private TextView version;

	public static UserFragment create() {
		return new UserFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		version = (TextView) inflater.inflate(R.layout.view_item_text, container, false);
		version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing unless Data.user() reports a newer version, whose data then
				// fills the dialog.
				if (Data.user().isVersionHasUpdate())
					ViewUtils.showUpdateDialog(getActivity(), Data.user().getUpdateVerData());
			}
		});
		showVersion();
		return version;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs when the fragment is hidden as well as when it is shown.
		showVersion();
	}

	private void showVersion() {
		// The update text is appended straight after the version name, with no separator.
		version.setText("当前版本 " + Common.getVersionName(getActivity()) + Data.user().getUpdateStr());
	}
}
