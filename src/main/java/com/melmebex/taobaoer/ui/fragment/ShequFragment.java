/*
 * Shows the device's viewing history in a list. The history is fetched from the server under the
 * Wi-Fi MAC address that Common reads, once when the view is built and again each time the
 * fragment is un-hidden, and each answer replaces the adapter's rows.
 */
package com.melmebex.taobaoer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.adapter.GoodsListAdpter;
import com.melmebex.taobaoer.utils.Common;

import java.util.ArrayList;

/**
 * The goods this device has viewed, newest first, loaded again each time the tab shows.
 */
public class ShequFragment extends Fragment {

	private GoodsListAdpter adpter;
	private ViewGroup root;

	public static ShequFragment create() {
		return new ShequFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.view_list, container, false);
		// The adapter and root are set before the first load because the request and its callback
		// use them.
		adpter = new GoodsListAdpter(getActivity());
		((ListView) root.findViewById(R.id.listview)).setAdapter(adpter);
		loadHistory();
		return root;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden)
			loadHistory();
	}

	private void loadHistory() {
		Data.http().viewHistory(getActivity(), Common.getMacAddress(getActivity()), root,
				new HttpHelper.OnTypesDataListener() {
					@Override
					public void onResult(int code, ArrayList<GoodInfoData> datas) {
						// A null answer keeps the rows already shown.
						if (datas != null)
							adpter.updataDatas(datas);
					}
				});
	}

	public void clearHistory() {
		adpter.updataDatas(null);
	}
}
