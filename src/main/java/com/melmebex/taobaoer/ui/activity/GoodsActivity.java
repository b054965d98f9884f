/*
 * Lists the goods of one collection. It asks for page 0 only and gives whatever list comes back to
 * the adapter. There is no scroll listener, so no further pages are loaded.
 */
package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.adapter.GoodsListAdpter;

import java.util.ArrayList;

/**
 * The goods of a collection (extra id), two to a row.
 */
public class GoodsActivity extends NavBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setNavType("back", "专场", null);
		final GoodsListAdpter adpter = new GoodsListAdpter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adpter);
		// A missing id extra reads as 0. The page argument is fixed at 0.
		Data.http().typesList(this, getIntent().getLongExtra("id", 0), 0, getContentRootView(),
				new HttpHelper.OnTypesDataListener() {
					@Override
					public void onResult(int code, ArrayList<GoodInfoData> datas) {
						adpter.updataDatas(datas);
					}
				});
	}
}
