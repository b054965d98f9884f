package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.adapter.TypesListAdpter;
import com.melmebex.taobaoer.ui.view.ListEndListener;

import java.util.ArrayList;

/**
 * The goods of a category (extras name and id), or of a shortcut list (ids 100000 to 100003), a
 * page more each time the list is scrolled to its end.
 */
public class TypesActivity extends NavBarActivity {

	private TypesListAdpter adpter;
	private long id;
	private int page;
	private boolean loading;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setNavType("back", getIntent().getStringExtra("name"), null);
		id = getIntent().getLongExtra("id", 0);
		ListView list = (ListView) findViewById(R.id.listview);
		adpter = new TypesListAdpter(this);
		list.setAdapter(adpter);
		list.setOnScrollListener(new ListEndListener() {
			@Override
			public void onEnd() {
				if (!loading && hasMore)
					loadPage(page + 1);
			}
		});
		loadPage(0);
	}

	private void loadPage(final int p) {
		loading = true;
		Data.http().typesList(this, id, p, getContentRootView(), new HttpHelper.OnTypesDataListener() {
			@Override
			public void onResult(int code, ArrayList<GoodInfoData> datas) {
				loading = false;
				if (datas != null) {
					if (p == 0)
						adpter.updataDatas(datas);
					else
						adpter.addGoodsDatas(datas);
					page = p;
					hasMore = datas.size() > 0;
				}
			}
		});
	}
}
