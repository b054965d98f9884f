/*
 * Drives MainActivity under Robolectric against the stub API server to test the history, cart and
 * me tabs. Each test opens the home screen through TestSupport and reaches a tab through tab(). It
 * polls with waitFor wherever a result arrives asynchronously. The server kept from setUp lets the
 * tests read the visit history recorded for MAC.
 */
package com.melmebex.taobaoer.ui.fragment;

import static com.melmebex.taobaoer.TestSupport.findText;
import static com.melmebex.taobaoer.TestSupport.started;
import static com.melmebex.taobaoer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.activity.MainActivity;
import com.melmebex.taobaoer.ui.activity.WebActivity;
import com.melmebex.taobaoer.ui.view.TbHelper;
import com.melmebex.taobaoer.ui.view.dialog.CSTTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.StubApiServer;
import taobaostub.TaobaoSignIn;

/**
 * The history, cart and me tabs of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/**
	 * Address under which the server stores visit history; it is sent with each addViewNum and
	 * read back through history.
	 */
	private static final String MAC = "02:00:00:00:00:00";
	private StubApiServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		server = TestSupport.restart(null);
	}

	/**
	 * The fragment may not exist right after the click, so it is looked up only once waitFor has
	 * seen it.
	 */
	private static View tab(MainActivity activity, String tag, int id) {
		activity.findViewById(id).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void historyListsViewedGoodsNewestFirstAndClears() {
		MainActivity activity = TestSupport.home();
		Data.http().addViewNum(activity, 3, MAC);
		// Each visit is awaited before the next, so the server's newest-first history is fixed: 1,
		// 3, and later 6, 1, 3.
		waitFor(() -> server.history(MAC).size() == 1);
		Data.http().addViewNum(activity, 1, MAC);
		waitFor(() -> server.history(MAC).size() == 2);
		ListView list = (ListView) tab(activity, "shequ", R.id.shequ).findViewById(R.id.listview);
		// Two goods fill one row: the newest, id 1, is in the first slot and the older one is in
		// sec_item, so three goods later need two rows.
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertEquals(1L, ((GoodInfoData) ((View) findText(list, "夏季碎花连衣裙").getParent().getParent()).getTag()).getId());
		assertNotNull(findText(list.getChildAt(0).findViewById(R.id.sec_item), "男士纯棉T恤"));
		Data.http().addViewNum(activity, 6, MAC);
		waitFor(() -> server.history(MAC).size() == 3);
		tab(activity, "main", R.id.main);
		tab(activity, "shequ", R.id.shequ);
		waitFor(() -> list.getAdapter().getCount() == 2);
		findText(activity.getTitleBar(), "清空").performClick();
		// The list empties on the click without waiting, but the server's history is cleared by a
		// request that is only polled for afterwards.
		assertEquals(0, list.getAdapter().getCount());
		waitFor(() -> server.history(MAC).isEmpty());
	}

	@Test
	public void cartOpensTheCartPageWhenSignedInElseAsksForTheSignIn() {
		MainActivity activity = TestSupport.home();
		// The flag is static, so it is reset in finally even if the click throws; this keeps the
		// later tab click and other tests signed out.
		TaobaoSignIn.setSignedIn(true);
		try {
			activity.findViewById(R.id.shop).performClick();
		} finally {
			TaobaoSignIn.setSignedIn(false);
		}
		Intent intent = started(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(TbHelper.CART_URL, intent.getStringExtra("url"));
		assertEquals(R.id.main, ((RadioGroup) activity.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("shop"));
		assertNotNull(findText(tab(activity, "shop", R.id.shop), "登录淘宝账号后查看购物车"));
		assertNull(started(activity));
	}

	@Test
	public void meShowsTheVersionAndOffersTheUpdate() {
		MainActivity activity = TestSupport.home();
		// A dialog opens when the home screen starts. With it dismissed, a click that opened
		// nothing would leave getLatestDialog returning this closed dialog, and isShowing would
		// fail.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().dismiss();
		View me = tab(activity, "user", R.id.user);
		assertNotNull(findText(me, "当前版本 1.0(最新版本1.1)"));
		me.performClick();
		CSTTextDialog dialog = (CSTTextDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本 1.1"));
	}
}
