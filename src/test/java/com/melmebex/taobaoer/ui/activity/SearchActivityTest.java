/*
 * Checks the search page: opening it from the home search box, hot keywords that fill the box and
 * run a search, an empty result for an unmatched word, paging of results, and an empty keyword
 * list. Searches answer asynchronously from the stub server, so results are awaited with waitFor
 * and absent results are checked after an idle.
 */
package com.melmebex.taobaoer.ui.activity;

import static com.melmebex.taobaoer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	private static SearchActivity open() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	@Test
	public void homeSearchBoxOpensSearchWhereAKeywordListsItsGoods() {
		MainActivity home = TestSupport.home();
		((View) TestSupport.findText(home.getTitleBar(), "搜索商品").getParent().getParent()).performClick();
		Intent intent = TestSupport.started(home);
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView keys = (ListView) search.findViewById(R.id.keys);
		// Six keyword rows must be laid out before one is clicked.
		waitFor(() -> keys.getAdapter() != null && keys.getChildCount() == 6);
		// Clicking the second keyword puts it in the edit box, hides the keyword list and runs the
		// search.
		keys.performItemClick(keys.getChildAt(1), 1, 1);
		assertEquals("T恤", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
		assertEquals(View.GONE, keys.getVisibility());
		ListView list = (ListView) search.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// ids from TypesActivityTest reads the good id of each adapter item.
		assertEquals(List.of(2L, 3L), TypesActivityTest.ids(list));
		((EditText) search.findViewById(R.id.search_edit)).setText("凉鞋");
		search.findViewById(R.id.search_btn).performClick();
		// A new search clears the list at once, and 500 ms later still no goods have arrived for
		// this word.
		assertEquals(0, list.getAdapter().getCount());
		TestSupport.idle(500);
		assertEquals(0, list.getAdapter().getCount());
		// Child 0 of the title bar is the back control.
		search.getTitleBar().getChildAt(0).performClick();
		assertEquals(true, search.isFinishing());
	}

	@Test
	public void resultsAppendTheNextPageAtTheirEnd() throws Exception {
		JSONArray items = TestSupport.shippedData().getJSONArray("items");
		// Appending the same word to every name makes all 14 goods match the search.
		for (int i = 0; i < items.length(); i++)
			items.getJSONObject(i).put("name", items.getJSONObject(i).getString("name") + "爆款");
		TestSupport.serverWith("items", items);
		SearchActivity search = open();
		((EditText) search.findViewById(R.id.search_edit)).setText("爆款");
		search.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.listview);
		// The first page holds 10 results; selecting the last of them loads the remaining 4.
		waitFor(() -> list.getAdapter().getCount() == 10 && list.getChildCount() > 0);
		list.setSelection(9);
		waitFor(() -> list.getAdapter().getCount() == 14);
	}

	@Test
	public void noHotKeywordsShowNone() throws Exception {
		// With an empty keyword list from the server, no adapter is ever set.
		TestSupport.serverWith("keywords", new JSONArray());
		SearchActivity search = open();
		TestSupport.idle(500);
		assertNull(((ListView) search.findViewById(R.id.keys)).getAdapter());
	}
}
