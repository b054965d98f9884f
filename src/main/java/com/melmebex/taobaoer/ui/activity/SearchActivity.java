package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.adapter.SearchAdpter;
import com.melmebex.taobaoer.ui.adapter.TypesListAdpter;
import com.melmebex.taobaoer.ui.view.ListEndListener;

import java.util.ArrayList;

/**
 * The hot keywords, then the goods whose names hold the keyword searched, a page more each time
 * the list is scrolled to its end.
 */
public class SearchActivity extends NavBarActivity {

	private EditText edit;
	private ListView keys;
	private TypesListAdpter adpter;
	private String key;
	private int page;
	private boolean loading;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setNavType("back", "搜索", null);
		edit = (EditText) findViewById(R.id.search_edit);
		keys = (ListView) findViewById(R.id.keys);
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
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edit.getText().toString());
			}
		});
		keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String word = (String) parent.getItemAtPosition(position);
				edit.setText(word);
				search(word);
			}
		});
		Data.http().search_keys(this, new HttpHelper.OnSearchKeysListener() {
			@Override
			public void onResult(int code, ArrayList<String> datas) {
				if (datas != null)
					keys.setAdapter(new SearchAdpter(SearchActivity.this, datas));
			}
		});
	}

	/**
	 * The hot keywords give way to the goods of the new keyword.
	 */
	private void search(String word) {
		key = word.trim();
		keys.setVisibility(View.GONE);
		adpter.updataDatas(null);
		hasMore = true;
		loadPage(0);
	}

	private void loadPage(final int p) {
		loading = true;
		Data.http().search(this, key, p, getContentRootView(), new HttpHelper.OnTypesDataListener() {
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
