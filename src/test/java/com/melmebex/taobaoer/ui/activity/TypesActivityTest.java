/*
 * Tests the category list page: a category's goods and paging, the loading view around a failed
 * request, row contents with their coupon and item links, the home header's category strip and
 * unfolded grid, and the four shortcut buttons. open and ids are package-visible, and
 * SearchActivityTest uses ids to read the good ids of a list.
 */
package com.melmebex.taobaoer.ui.activity;

import static com.melmebex.taobaoer.TestSupport.findText;
import static com.melmebex.taobaoer.TestSupport.started;
import static com.melmebex.taobaoer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.data.http.UserApi;
import com.melmebex.taobaoer.ui.view.vglist.CustomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypesActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	static TypesActivity open(Intent intent) {
		// Waits until rows are laid out and the view tagged loading is gone, so callers can read
		// children straight away.
		TypesActivity activity = Robolectric.buildActivity(TypesActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() > 0 && activity.getContentRootView().findViewWithTag("loading") == null);
		return activity;
	}

	/**
	 * Casts every adapter item to GoodInfoData, so this only suits lists whose items are all
	 * goods.
	 */
	static List<Long> ids(ListView list) {
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			ids.add(((GoodInfoData) list.getAdapter().getItem(i)).getId());
		return ids;
	}

	@Test
	public void listsACategoryAndAppendsThePageAtTheEnd() {
		TypesActivity activity = open(new Intent().putExtra("name", "女装").putExtra("id", 1L));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Category 1 holds goods 1, 2 and 5, in the order the server sends them.
		assertEquals(List.of(1L, 2L, 5L), ids(list));
		assertNotNull(findText(activity.getTitleBar(), "女装"));
		activity.getTitleBar().getChildAt(0).performClick();
		assertEquals(true, activity.isFinishing());
		// an id above the shortcut ids sends neither s nor c: all 14 goods, 10 to a page
		TypesActivity all = open(new Intent().putExtra("name", "全部").putExtra("id", 100004L));
		ListView allList = (ListView) all.findViewById(R.id.listview);
		// The first page holds 10; selecting its last row fetches the remaining 4.
		assertEquals(10, allList.getAdapter().getCount());
		allList.setSelection(9);
		waitFor(() -> allList.getAdapter().getCount() == 14);
	}

	@Test
	public void loadingShowsUntilAFailedPageEnds() throws Exception {
		// The stub server is stopped, and port 80 on loopback is bound by a socket that accepts
		// connections but never answers.
		TestSupport.restart(null).stop();
		// a server that takes the connection and never answers, then drops it
		ServerSocket silent = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
		try {
			TypesActivity activity = Robolectric.buildActivity(TypesActivity.class, new Intent().putExtra("id", 1L)).setup().get();
			List<Integer> codes = new ArrayList<>();
			// Called directly so its result code can be captured; the loading view must show while
			// the request hangs.
			UserApi.typesList(activity, 1, 0, null, (code, datas) -> codes.add(code));
			assertNotNull(activity.getContentRootView().findViewWithTag("loading"));
			// Closing the socket drops the pending connection, so the request fails.
			silent.close();
			waitFor(() -> activity.getContentRootView().findViewWithTag("loading") == null && !codes.isEmpty());
			assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
			// A dropped connection reports 101, unlike the 100 of the no-network case, and the
			// list ends empty.
			assertEquals(List.of(101), codes);
		} finally {
			silent.close();
			// Restarts the server so later tests get one even if an assert failed.
			TestSupport.restart(null);
		}
	}

	@Test
	public void rowsShowTheGoodAndOpenItsCoupon() {
		TypesActivity activity = open(new Intent().putExtra("name", "女装").putExtra("id", 1L));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		View today = list.getChildAt(0);
		// The first good shows the today marker, and its name is prefixed with nine spaces.
		assertEquals(View.VISIBLE, today.findViewById(R.id.today).getVisibility());
		assertEquals("         夏季碎花连衣裙", ((TextView) today.findViewById(R.id.name)).getText().toString());
		assertNotNull(findText(today, "￥59.9"));
		assertNotNull(findText(today, "￥129.0"));
		assertEquals(View.VISIBLE, findText(today, "包邮").getVisibility());
		assertNotNull(findText(today, "共3款"));
		TextView renqi = findText(today, "2356人已购");
		// The first row's sales text has no background; the second row's sales text does.
		assertNull(renqi.getBackground());
		View limited = list.getChildAt(1);
		assertEquals(View.INVISIBLE, limited.findViewById(R.id.today).getVisibility());
		// The second good shows neither the today nor the same marker.
		assertEquals(View.INVISIBLE, limited.findViewById(R.id.same).getVisibility());
		assertNotNull(findText(limited, "1820人已购").getBackground());
		today.findViewById(R.id.get_yhq).performClick();
		Intent intent = started(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("领取优惠券", intent.getStringExtra("title"));
		// The coupon link is built from the good's item id.
		assertEquals("https://uland.taobao.com/coupon/edetail?itemId=5550001", intent.getStringExtra("url"));
		// Clicking the row itself opens the item page, with a title that depends on the shop type.
		today.performClick();
		intent = started(activity);
		assertEquals("天猫商品", intent.getStringExtra("title"));
		assertEquals("https://detail.tmall.com/item.htm?id=5550001", intent.getStringExtra("url"));
		View noCoupon = open(new Intent().putExtra("name", "男装").putExtra("id", 2L)).findViewById(R.id.listview);
		View row = ((ListView) noCoupon).getChildAt(0);
		// In category 2 the first good has no coupon button, and the second has a coupon but no
		// postage label.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.get_yhq).getVisibility());
		assertEquals(View.VISIBLE, ((ListView) noCoupon).getChildAt(1).findViewById(R.id.get_yhq).getVisibility());
		assertEquals(View.INVISIBLE, ((ListView) noCoupon).getChildAt(1).findViewById(R.id.baoyou).getVisibility());
	}

	@Test
	public void homeHeaderOpensCategoriesAndUnfoldsTheirList() {
		MainActivity home = TestSupport.home();
		ListView list = TestSupport.homeList(home);
		// A category in the header strip opens its list with its name and id.
		findText(list.findViewById(R.id.type_vector), "美食").performClick();
		Intent intent = started(home);
		assertEquals(TypesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("美食", intent.getStringExtra("name"));
		assertEquals(3L, intent.getLongExtra("id", 0));
		View open = list.findViewById(R.id.right_open);
		// right_open unfolds the full category grid and hides the scrolling strip.
		open.performClick();
		CustomListView all = (CustomListView) list.findViewById(R.id.tb_layout);
		assertEquals(View.VISIBLE, all.getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.hscroll).getVisibility());
		all.getChildAt(1).performClick();
		intent = started(home);
		assertEquals("男装", intent.getStringExtra("name"));
		assertEquals(2L, intent.getLongExtra("id", 0));
		open.performClick();
		// A second click folds the grid to GONE.
		assertEquals(View.GONE, all.getVisibility());
	}

	@Test
	public void shortcutsAskForTheirOwnLists() {
		MainActivity home = TestSupport.home();
		// Expected good ids for each shortcut, in the order of the shortcuts array.
		long[][] expected = { { 1, 2, 4, 6, 10, 11 }, { 6, 7 }, { 2, 6, 7, 8, 9, 11, 14 }, { 1, 3, 6, 8, 11 } };
		int[] shortcuts = { R.id.yhq_zb, R.id.by_99, R.id.fd_20, R.id.new_today };
		for (int i = 0; i < 4; i++) {
			TestSupport.homeList(home).findViewById(shortcuts[i]).performClick();
			Intent intent = started(home);
			// Shortcut i sends id 100000 + i, so the four shortcuts use 100000 to 100003.
			assertEquals(100000L + i, intent.getLongExtra("id", 0));
			ListView list = (ListView) open(intent).findViewById(R.id.listview);
			List<Long> want = new ArrayList<>();
			for (long id : expected[i])
				want.add(id);
			assertEquals(want, ids(list));
		}
	}
}
