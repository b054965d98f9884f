/*
 * Drives the pages opened from the home list and banner against the stub API server: a good's web
 * page and its share chooser, a collection's goods, banner topics with tabs and a next-topic link,
 * and a headline's page. Rows appear only after asynchronous loads and layout, so the helpers
 * scroll a ListView to a row and poll with waitFor until the wanted view is bound. The two tests
 * that check server.history restart the server first, because their assertions expect exact
 * history lists.
 */
package com.melmebex.taobaoer.ui.activity;

import static com.melmebex.taobaoer.TestSupport.findText;
import static com.melmebex.taobaoer.TestSupport.started;
import static com.melmebex.taobaoer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;
import com.melmebex.taobaoer.data.entity.BannerGoodsData;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.view.bannerview1.ImageCycleView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apistub.StubApiServer;

/**
 * The pages the goods lists open: the item page, collections, coupons and banner topics.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPagesTest {

	/**
	 * Key under which the server's view history is read; both history checks use it.
	 */
	private static final String MAC = "02:00:00:00:00:00";
	/**
	 * Reassigned when a test restarts the server, so history reads go to the running instance.
	 */
	private StubApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/**
	 * The cell of the home list that shows the good with that name.
	 */
	private static View cell(MainActivity home, String name, int row) {
		// findText only sees children that are laid out, so the row is first selected and then
		// polled for.
		ListView list = TestSupport.homeList(home);
		list.setSelection(row);
		waitFor(() -> findText(list, name) != null);
		View view = findText(list, name);
		// Climbs from the matching text to its enclosing left or right cell, which is the view
		// whose click opens the good.
		while (view.getId() != R.id.first_item && view.getId() != R.id.sec_item)
			view = (View) view.getParent();
		return view;
	}

	/**
	 * The next-topic button at the foot of a topic's list.
	 */
	private static View next(ListView list) {
		// Waits for the adapter, then selects the last item, where the next_types button sits, and
		// waits until that row is laid out.
		waitFor(() -> list.getAdapter() != null);
		list.setSelection(list.getAdapter().getCount() - 1);
		waitFor(() -> list.findViewById(R.id.next_types) != null);
		return list.findViewById(R.id.next_types);
	}

	private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start, resume and visible with the given
		// intent, so its views are ready on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aGoodOpensItsPageWithShareAndIsRecordedForThisDevice() {
		// A fresh server, so the history under MAC can be required to equal exactly [2] below.
		server = TestSupport.restart(null);
		MainActivity home = TestSupport.home();
		cell(home, "纯棉短袖T恤女", 2).performClick();
		Intent intent = started(home);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("淘宝商品", intent.getStringExtra("title"));
		assertEquals("https://item.taobao.com/item.htm?id=5550002", intent.getStringExtra("url"));
		// The history record is sent asynchronously after the click, hence the poll rather than a
		// direct check.
		waitFor(() -> server.history(MAC).equals(List.of(2L)));
		WebActivity page = open(WebActivity.class, intent);
		assertEquals("https://item.taobao.com/item.htm?id=5550002", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertNotNull(findText(page.getTitleBar(), "淘宝商品"));
		// The share text is the good's name and url joined by one space; the subject is a fixed
		// string.
		findText(page.getTitleBar(), "分享").performClick();
		Intent chooser = started(page);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("限时抢购", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("纯棉短袖T恤女 https://item.taobao.com/item.htm?id=5550002", send.getStringExtra(Intent.EXTRA_TEXT));
		// Child 0 of the title bar is the back control, and clicking it finishes the page.
		page.getTitleBar().getChildAt(0).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aCollectionOpensItsGoodsWithoutTheMac() {
		server = TestSupport.restart(null);
		MainActivity home = TestSupport.home();
		// Row 3 holds a collection; its intent carries the collection id 5 rather than a url.
		cell(home, "夏日穿搭合集", 3).performClick();
		Intent intent = started(home);
		assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(5L, intent.getLongExtra("id", 0));
		GoodsActivity goods = open(GoodsActivity.class, intent);
		ListView list = (ListView) goods.findViewById(R.id.listview);
		// Waits for both the two-item adapter and two laid-out rows before reaching into child
		// views.
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		assertNotNull(findText(goods.getTitleBar(), "专场"));
		assertNotNull(findText(list.getChildAt(1), "男士休闲长裤"));
		list.getChildAt(0).findViewById(R.id.ling_quan).performClick();
		intent = started(goods);
		assertEquals("领取优惠券", intent.getStringExtra("title"));
		assertEquals("https://uland.taobao.com/coupon/edetail?itemId=5550001", intent.getStringExtra("url"));
		// Idles 300 ms so that a late history call would have landed before the history is checked
		// to be empty.
		TestSupport.idle(300);
		assertEquals(List.of(), server.history(MAC));
	}

	@Test
	public void aBannerOpensItsTopicWithTabsAndTheNextTopic() {
		MainActivity home = TestSupport.home();
		ImageCycleView banner = (ImageCycleView) TestSupport.homeList(home).findViewById(R.id.viewflow);
		// Clicking the first banner page opens topic 21.
		banner.getViewPager().getChildAt(0).performClick();
		Intent intent = started(home);
		assertEquals(BannerGoodsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(21L, intent.getLongExtra("id", 0));
		BannerGoodsActivity topic = open(BannerGoodsActivity.class, intent);
		ListView list = (ListView) topic.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && findText(list, "夏季碎花连衣裙") != null);
		assertNotNull(findText(topic.getTitleBar(), "夏日女装专题"));
		// The single header holds the tab strip, which has three tabs.
		assertEquals(1, list.getHeaderViewsCount());
		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.type_vector);
		assertEquals(3, tabs.getChildCount());
		((RadioButton) tabs.getChildAt(2).findViewById(R.id.rd)).performClick();
		// Picking the third tab replaces the list with that tab's goods, so the first tab's good
		// disappears.
		waitFor(() -> findText(list, "男士纯棉T恤") != null);
		assertNull(findText(list, "夏季碎花连衣裙"));
		next(list).performClick();
		assertEquals(22L, started(topic).getLongExtra("id", 0));
		// Starting the next topic also finishes this page.
		assertTrue(topic.isFinishing());
		// the last topic is followed by the first
		topic = open(BannerGoodsActivity.class, new Intent().putExtra("id", 24L));
		next((ListView) topic.findViewById(R.id.listview)).performClick();
		assertEquals(21L, started(topic).getLongExtra("id", 0));
	}

	@Test
	public void aReusedRowShowsThePricesAfterACollection() throws Exception {
		// One topic, 21, whose single tab lists 14 ids beginning with the collection 5, so a
		// collection is bound first and its row views are reused for goods. Two of the 14 entries
		// have an iid that is not positive and are skipped below, which leaves 12.
		TestSupport.serverWith("topics", new JSONArray("[{\"id\":21,\"tabs\":[{\"name\":\"精选\",\"items\":[5,1,2,13,3,4,6,7,8,9,10,11,12,14]}]}]"));
		ListView list = (ListView) open(BannerGoodsActivity.class, new Intent().putExtra("id", 21L)).findViewById(R.id.listview);
		waitFor(() -> findText(list, "夏日穿搭合集") != null);
		Set<Long> shown = new HashSet<>();
		// Starts at 1 to pass the header, and after each selection idles so the top row is
		// rebound; only child 0 is inspected.
		for (int row = 1; row < list.getAdapter().getCount(); row++) {
			list.setSelection(row);
			ShadowLooper.idleMainLooper();
			// Each triple gives a cell id with its price and old-price ids; the left and right
			// cells use different ids.
			for (int[] ids : new int[][] { { R.id.first_item, R.id.price, R.id.old_price }, { R.id.sec_item, R.id.price1, R.id.old_price1 } }) {
				View cell = list.getChildAt(0).findViewById(ids[0]);
				// Skips a missing or hidden cell and any entry whose iid is zero or less.
				if (cell != null && cell.getVisibility() == View.VISIBLE && ((GoodInfoData) cell.getTag()).getIid() > 0) {
					assertEquals(View.VISIBLE, cell.findViewById(ids[1]).getVisibility());
					assertEquals(View.VISIBLE, cell.findViewById(ids[2]).getVisibility());
					shown.add(((GoodInfoData) cell.getTag()).getId());
				}
			}
		}
		// 12 distinct goods must have shown both prices while scrolling.
		assertEquals(12, shown.size());
	}

	@Test
	public void withoutBannersThereIsNoNextTopicAndAnUnknownTopicStaysEmpty() {
		// No home screen has been opened in this test, so no banners are loaded.
		BannerGoodsActivity topic = open(BannerGoodsActivity.class, new Intent().putExtra("id", 22L));
		next((ListView) topic.findViewById(R.id.listview)).performClick();
		assertEquals("没有更多的专题哦~", ShadowToast.getTextOfLatestToast());
		// started returns null here because no activity was started.
		assertNull(started(topic));
		BannerGoodsActivity unknown = open(BannerGoodsActivity.class, new Intent().putExtra("id", 99L));
		// Topic 99 is not in the data; once the view tagged loading is gone, the list has no
		// adapter at all.
		waitFor(() -> unknown.getContentRootView().findViewWithTag("loading") == null);
		assertNull(((ListView) unknown.findViewById(R.id.listview)).getAdapter());
	}

	@Test
	public void aHeadlineOpensItsPage() {
		MainActivity home = TestSupport.home();
		findText(TestSupport.homeList(home), "零食节满99减20").performClick();
		Intent intent = started(home);
		assertEquals("淘宝头条", intent.getStringExtra("title"));
		assertEquals("https://www.taobao.com/toutiao/2", intent.getStringExtra("url"));
		WebActivity page = open(WebActivity.class, intent);
		// Headline pages have no share button, unlike a good's page.
		assertNull(findText(page.getTitleBar(), "分享"));
		assertNotNull(findText(page.getTitleBar(), "淘宝头条"));
	}
}
