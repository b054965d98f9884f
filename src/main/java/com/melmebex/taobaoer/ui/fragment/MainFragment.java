/*
 * Runs the home list. It loads page 0 at once and requests the activity list in parallel. It then
 * asks for the next page whenever the list is scrolled to its end, guarded by the loading and
 * hasMore flags. A reply without goods is the home configuration: it is stored in Data.user() and
 * shown. A reply with goods replaces the list on page 0 and is appended on any later page. The
 * adapter's cycle runs only between onResume and onPause.
 */
package com.melmebex.taobaoer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.MainData;
import com.melmebex.taobaoer.ui.activity.MainActivity;
import com.melmebex.taobaoer.ui.adapter.MainListAdpter;
import com.melmebex.taobaoer.ui.view.ListEndListener;
import com.melmebex.taobaoer.ui.view.widget.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * The home tab: banners, headlines, shortcuts and the goods, a page more each time the list is
 * scrolled to its end.
 */
public class MainFragment extends Fragment {

	private MainListAdpter adpter;
	private ViewGroup root;
	/**
	 * The last page whose goods arrived. Scrolling to the end asks for page + 1.
	 */
	private int page;
	/**
	 * True while a page request is waiting. It stops the end-of-list listener from sending the
	 * same request twice.
	 */
	private boolean loading;
	/**
	 * Becomes false after an empty goods page, which ends loading more.
	 */
	private boolean hasMore = true;

	public static MainFragment create() {
		return new MainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.view_list, container, false);
		PinnedHeaderListView list = (PinnedHeaderListView) root.findViewById(R.id.listview);
		adpter = new MainListAdpter(getActivity());
		list.setAdapter(adpter);
		list.setOnScrollListener(new ListEndListener() {
			@Override
			public void onEnd() {
				// For example, with page 2 loaded and no request waiting, reaching the end asks
				// for page 3. If page 3 is empty, hasMore turns false and later scrolls do
				// nothing.
				if (!loading && hasMore)
					loadPage(page + 1);
			}
		});
		loadPage(0);
		Data.http().activityList(getActivity(), new HttpHelper.OnActivitysListener() {
			@Override
			public void onResult(int code, ArrayList<BannerData> datas) {
				Data.user().setActivitys(datas);
				adpter.updataDatas(new MainData());
				((MainActivity) getActivity()).showActivitys(datas);
			}
		});
		return root;
	}

	/**
	 * Both the goods page and, while no banners are kept, the home configuration come back here;
	 * the configuration is kept in Data.user().
	 */
	private void loadPage(final int p) {
		loading = true;
		Data.http().mainData(getActivity(), root, p, new HttpHelper.onMainResultListener() {
			@Override
			public void onResult(int code, MainData data) {
				if (data == null) {
					// On a null reply, only the loading flag is cleared. Page stays as it was, so
					// the next scroll to the end retries the same page.
					loading = false;
				} else if (data.getGoods() == null) {
					// The configuration branch leaves page, hasMore and loading as they were.
					Data.user().setBannerDatas(data.getBanners());
					Data.user().setActivitys(data.getActivitys());
					adpter.updataDatas(data);
				} else {
					if (p == 0)
						adpter.updataDatas(data);
					else
						adpter.addGoodsDatas(data);
					// Page is updated only after a successful reply, so a failed page is asked for
					// again rather than skipped.
					page = p;
					hasMore = data.getGoods().size() > 0;
					loading = false;
				}
			}
		});
	}

	public void notifyChanged() {
		adpter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the adapter's cycle on resume. onPause pauses it, so it runs only while the
		// fragment is visible.
		adpter.startCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		adpter.pauseCycle();
	}
}
