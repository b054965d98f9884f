package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.ui.adapter.TypesListAdpter;
import com.melmebex.taobaoer.ui.view.TypesPager;

/**
 * The goods of a category (extras name and id), or of a shortcut list (ids 100000 to 100003), a
 * page more each time the list is scrolled to its end.
 */
public class TypesActivity extends NavBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setNavType("back", getIntent().getStringExtra("name"), null);
		final long id = getIntent().getLongExtra("id", 0);
		ListView list = (ListView) findViewById(R.id.listview);
		TypesListAdpter adpter = new TypesListAdpter(this);
		list.setAdapter(adpter);
		TypesPager pager = new TypesPager(adpter) {
			@Override
			protected void request(int p, HttpHelper.OnTypesDataListener listener) {
				Data.http().typesList(TypesActivity.this, id, p, getContentRootView(), listener);
			}
		};
		list.setOnScrollListener(pager);
		pager.load(0);
	}
}
