/*
 * Runs the search screen. It first shows the hot keywords. A search, typed or tapped, hides them,
 * clears the results and has a TypesPager load page 0 for the keyword. The pager asks for later
 * pages itself as the list scrolls, and every request reads the current key. The key must
 * therefore be set before the pager loads.
 */
package com.melmebex.taobaoer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.ui.adapter.SearchAdpter;
import com.melmebex.taobaoer.ui.adapter.TypesListAdpter;
import com.melmebex.taobaoer.ui.view.TypesPager;

import java.util.ArrayList;

/**
 * The hot keywords, then the goods whose names hold the keyword searched, a page more each time
 * the list is scrolled to its end.
 */
public class SearchActivity extends NavBarActivity {

	private EditText edit;
	private ListView keys;
	private TypesListAdpter adpter;
	/**
	 * The keyword the pager's requests use. It is read each time a page is requested, so a new
	 * search changes every following page request.
	 */
	private String key;
	private TypesPager pager;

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
		pager = new TypesPager(adpter) {
			@Override
			protected void request(int p, HttpHelper.OnTypesDataListener listener) {
				// The key is read when this runs, not when the pager was made, so pages after a
				// new search use the new keyword.
				Data.http().search(SearchActivity.this, key, p, getContentRootView(), listener);
			}
		};
		list.setOnScrollListener(pager);
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edit.getText().toString());
			}
		});
		keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped word is copied into the box so that what is shown matches what was
				// searched.
				String word = (String) parent.getItemAtPosition(position);
				edit.setText(word);
				search(word);
			}
		});
		Data.http().search_keys(this, new HttpHelper.OnSearchKeysListener() {
			@Override
			public void onResult(int code, ArrayList<String> datas) {
				// A null list leaves the keyword list without an adapter, so it stays empty.
				if (datas != null)
					keys.setAdapter(new SearchAdpter(SearchActivity.this, datas));
			}
		});
	}

	/**
	 * The hot keywords give way to the goods of the new keyword.
	 */
	private void search(String word) {
		// Trimmed so that surrounding spaces do not change the query. The order matters: key must
		// be set before pager.load reads it.
		key = word.trim();
		keys.setVisibility(View.GONE);
		// Clearing first removes the previous keyword's goods before page 0 of the new keyword
		// arrives.
		adpter.updataDatas(null);
		pager.load(0);
	}
}
