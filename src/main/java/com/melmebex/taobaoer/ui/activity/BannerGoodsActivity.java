/*
 * Shows a banner topic. It looks up the banner kept in Data.user() to get the title and picture,
 * requests the topic's tabs, then adds the banner picture and the following banner's topic before
 * handing everything to a pinned-header list. Nothing is bound to the list until the answer
 * arrives with data.
 */
package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.BannerGoodsData;
import com.melmebex.taobaoer.ui.adapter.BannerGoodsListAdpter;
import com.melmebex.taobaoer.ui.view.widget.PinnedHeaderListView;

/**
 * A banner's topic (extra id): its picture, then its goods under the pinned tabs, and a button to
 * the next topic.
 */
public class BannerGoodsActivity extends NavBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// A missing extra reads as 0. The banner lookup may then find nothing, and the default
		// title is used.
		final long id = getIntent().getLongExtra("id", 0);
		final BannerData banner = Data.user().curBannerData(id);
		setNavType("back", banner != null ? banner.getName() : "专题", null);
		final PinnedHeaderListView list = (PinnedHeaderListView) findViewById(R.id.listview);
		final BannerGoodsListAdpter adpter = new BannerGoodsListAdpter(this);
		Data.http().bannerGoodsList(this, id, getContentRootView(), new HttpHelper.OnBannerGoodsListener() {
			@Override
			public void onResult(int code, BannerGoodsData data) {
				// A null answer leaves the list empty, with no header and no adapter.
				if (data != null) {
					if (banner != null)
						data.setPic_url(banner.getImgUrl());
					BannerData next = Data.user().nextBannerId(id);
					// Without a following banner, next_topicId keeps its default of 0.
					if (next != null)
						data.setNext_topicId(next.getData_id());
					adpter.updataDatas(data);
					// The picture header is added only once data exists, and before the adapter is
					// set.
					list.addHeaderView(adpter.getTopImg());
					list.setAdapter(adpter);
				}
			}
		});
	}
}
