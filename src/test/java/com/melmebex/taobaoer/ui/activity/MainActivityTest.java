/*
 * Exercises the main activity against the stub server: the home tab's header and paging, the
 * category sliding menu and its file cache, tab switching, cycling headlines, pressing back twice
 * to exit, the update dialog, the activity pop-ups and online-time statistics. The helpers reach
 * views by position in the tree: the sliding menu is the first child of the content view, and the
 * menu button is the first child of the title bar's second child. Tests that need other data edit
 * the shipped JSON and pass it to serverWith before the activity is built, because the activity
 * starts loading during setup.
 */
package com.melmebex.taobaoer.ui.activity;

import static com.melmebex.taobaoer.TestSupport.find;
import static com.melmebex.taobaoer.TestSupport.findText;
import static com.melmebex.taobaoer.TestSupport.started;
import static com.melmebex.taobaoer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baicaibuy.baicaicangandroid.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.melmebex.taobaoer.TestSupport;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.ui.view.TitleBar;
import com.melmebex.taobaoer.ui.view.bannerview1.ImageCycleView;
import com.melmebex.taobaoer.ui.view.bannerview1.VTextCycleView;
import com.melmebex.taobaoer.ui.view.dialog.CSTTextDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so the statistics test can count the online reports the server received.
	 */
	private StubApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private static SlidingMenu menu(MainActivity activity) {
		// The sliding menu wraps the activity's layout as the first child of android.R.id.content.
		return (SlidingMenu) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static View menuButton(MainActivity activity) {
		return ((ViewGroup) activity.getTitleBar().getChildAt(1)).getChildAt(0);
	}

	/**
	 * A leftward drag from x 300 to x 20 with a few pixels of vertical drift over 150 ms; the menu
	 * is expected to open from this only on the home tab.
	 */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 302, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 305, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 305, 0));
	}

	@Test
	public void startsOnHomeTabWithItsData() {
		MainActivity activity = TestSupport.home();
		// The home radio button is the one checked at start.
		assertEquals(R.id.main, ((RadioGroup) activity.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
		TitleBar bar = activity.getTitleBar();
		// Child 0 of the title bar is a TextView whose left compound drawable must be set.
		assertNotNull(((android.widget.TextView) bar.getChildAt(0)).getCompoundDrawables()[0]);
		assertNotNull(findText(bar, "搜索商品"));
		assertNotNull(((android.widget.TextView) menuButton(activity)).getCompoundDrawables()[0]);
		ListView list = TestSupport.homeList(activity);
		LinearLayout strip = (LinearLayout) list.findViewById(R.id.type_vector);
		// Five categories in the header strip, the same count the side menu shows.
		assertEquals(5, strip.getChildCount());
		assertNotNull(findText(strip, "女装"));
		assertTrue(find(list, ImageCycleView.class).isHasDatas());
		// Four banners are stored once the home data has loaded.
		assertEquals(4, Data.user().getBannerDatas().size());
		assertNotNull(findText(list, "夏季新款连衣裙上新"));
		assertNotNull(findText(list, "9块9包邮"));
		// Each of these texts must appear somewhere in the bound rows; the text itself is used as
		// the failure message.
		for (String text : new String[] { "夏季碎花连衣裙", "59.9", "￥129", "包邮", "天猫", "淘宝", "2356人已付款", "10元" })
			assertNotNull(text, findText(list, text));
	}

	@Test
	public void homeListAppendsTheNextPageAtItsEnd() throws Exception {
		// Removing index 13 leaves 13 goods, and the server restarts with that list.
		JSONArray items = TestSupport.shippedData().getJSONArray("items");
		items.remove(13);
		server = TestSupport.serverWith("items", items);
		MainActivity activity = TestSupport.home();
		ListView list = TestSupport.homeList(activity);
		// the category strip, the top block and 8 goods two to a row
		assertEquals(6, list.getAdapter().getCount());
		// Selecting the last of the 6 rows asks for the next page: 2 header rows plus ceil(13 / 2)
		// = 7 good rows make the 9 awaited below.
		list.setSelection(5);
		// 13 goods: the last row holds one
		waitFor(() -> list.getAdapter().getCount() == 9);
		list.setSelection(8);
		waitFor(() -> findText(list, "无线蓝牙耳机") != null);
		// The lone last good fills the left cell, and the right cell is INVISIBLE rather than
		// GONE, so the row keeps its layout.
		assertEquals(View.INVISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sec_item).getVisibility());
	}

	@Test
	public void categoryMenuListsCachesAndOpensCategories() throws Exception {
		MainActivity activity = TestSupport.home();
		SlidingMenu menu = menu(activity);
		ListView menuList = (ListView) menu.getMenu().findViewById(R.id.listview);
		assertEquals(5, menuList.getAdapter().getCount());
		// The same five categories were written to leftdatas.ser as an ArrayList.
		assertEquals(5, ((ArrayList<?>) Data.save().readObject(activity, "leftdatas.ser")).size());
		menuButton(activity).performClick();
		assertTrue(menu.isMenuShowing());
		// Back while the menu is open closes the menu instead of starting the exit sequence.
		activity.onBackPressed();
		assertFalse(menu.isMenuShowing());
		assertFalse(activity.isFinishing());
		menuButton(activity).performClick();
		// Waits until all five menu rows are laid out before clicking the third.
		waitFor(() -> menuList.getChildCount() == 5);
		menuList.getChildAt(2).performClick();
		// Choosing category 3 closes the menu and starts TypesActivity with its name and id.
		assertFalse(menu.isMenuShowing());
		Intent intent = started(activity);
		assertEquals(TypesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("美食", intent.getStringExtra("name"));
		assertEquals(3, intent.getLongExtra("id", 0));
	}

	@Test
	public void cachedCategoriesShowBeforeTheNetworkAnswers() throws Exception {
		LeftTypeData type = new LeftTypeData();
		type.setName("缓存分类");
		// Seeds the cache file with one category before the activity exists, so the menu's first
		// row comes from the file.
		Data.save().saveObject(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(type)), "leftdatas.ser");
		// Built directly so nothing waits for loads, and the check below sees the cached list
		// before the network answer replaces it with five.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menuList = (ListView) menu(activity).getMenu().findViewById(R.id.listview);
		assertEquals("缓存分类", ((LeftTypeData) menuList.getAdapter().getItem(0)).getName());
		waitFor(() -> menuList.getAdapter().getCount() == 5);
	}

	@Test
	public void tabsKeepTheirStateAndTitleAndOnlyHomeSlides() {
		MainActivity activity = TestSupport.home();
		// Home row count, compared after the tabs are switched back.
		int rows = TestSupport.homeList(activity).getAdapter().getCount();
		activity.findViewById(R.id.shequ).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shequ") != null);
		// Switching tabs hides the home fragment instead of removing it, so its list keeps its
		// rows.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("main").isHidden());
		assertNotNull(findText(activity.getTitleBar(), "足迹"));
		assertNotNull(findText(activity.getTitleBar(), "清空"));
		swipeLeft(menu(activity));
		// Away from home the same swipe leaves the menu closed.
		assertFalse(menu(activity).isMenuShowing());
		activity.findViewById(R.id.user).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("user") != null);
		assertNotNull(findText(activity.getTitleBar(), "我的"));
		activity.findViewById(R.id.main).performClick();
		waitFor(() -> !activity.getSupportFragmentManager().findFragmentByTag("main").isHidden());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("user").isHidden());
		// An unchanged row count shows the home list kept its state across the switches.
		assertEquals(rows, TestSupport.homeList(activity).getAdapter().getCount());
		assertNotNull(findText(activity.getTitleBar(), "搜索商品"));
		swipeLeft(menu(activity));
		// Back on home, the swipe opens the menu.
		assertTrue(menu(activity).isMenuShowing());
	}

	@Test
	public void headlinesTurnEveryThreeSecondsAndLightTheirPagesDot() throws Exception {
		JSONArray blocks = TestSupport.shippedData().getJSONArray("blocks");
		// Appends one new headline and a copy of block 5; the pages and dots checked below show
		// that the pager then cycles through three pages.
		blocks.put(new JSONObject("{\"id\":148,\"name\":\"淘宝头条\",\"text\":\"五\",\"url\":\"\"}")).put(blocks.get(5));
		TestSupport.serverWith("blocks", blocks);
		VTextCycleView headlines = find(TestSupport.homeList(TestSupport.home()), VTextCycleView.class);
		ViewPager pager = (ViewPager) headlines.findViewById(R.id.pager_banner);
		ViewGroup dots = (ViewGroup) headlines.findViewById(R.id.viewGroup);
		List<Integer> shown = new ArrayList<>();
		// Records every page the pager selects, in order.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				shown.add(position);
			}
		});
		// no frames are drawn here: computeScroll stands in for them, so the pager settles and sets the next tick
		for (int i = 0; i < 400 && shown.size() < 4; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			pager.computeScroll();
		}
		// After page 2 comes page 0, so the headlines loop.
		assertEquals(List.of(1, 2, 0, 1), shown);
		// The last change selected page 1, so only dot 1 has the highlighted drawable.
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1 ? R.mipmap.txtbah : R.mipmap.txtba, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backTwiceExits() {
		MainActivity activity = TestSupport.home();
		activity.onBackPressed();
		// The first press only toasts and leaves the activity running.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// A second press right after the first finishes it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerVersionOpensTheUpdateDialog() {
		MainActivity activity = TestSupport.home();
		// The version check answers after setup, so the dialog appears asynchronously.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		CSTTextDialog dialog = (CSTTextDialog) ShadowDialog.getLatestDialog();
		assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本 1.1"));
		assertNotNull(findText(dialog.getWindow().getDecorView(), "修复问题，体验更流畅"));
		// The update string stored for other screens names the newest version.
		assertEquals("(最新版本1.1)", Data.user().getUpdateStr());
		// Confirming dismisses the dialog and starts a view intent for the package url.
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		assertFalse(dialog.isShowing());
		Intent intent = started(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://api.example/download/app.apk", intent.getDataString());
		// A second check opens a new dialog instance; cancelling it starts nothing.
		activity.checkUpdate();
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(started(activity));
	}

	@Test
	public void sameVersionOpensNothing() throws Exception {
		// Version data with ver_code 1, which this test expects to count as the installed version.
		TestSupport.serverWith("version", new JSONObject("{\"ver\":\"1.0\",\"ver_code\":1,\"description\":\"\",\"package_url\":\"\"}"));
		TestSupport.home();
		// Gives the version check 500 ms to finish before asserting that no dialog was shown.
		TestSupport.idle(500);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("(已是最新版本)", Data.user().getUpdateStr());
		assertFalse(Data.user().isVersionHasUpdate());
	}

	@Test
	public void activityBlocksShowAndOpenTheirPages() {
		MainActivity activity = TestSupport.home();
		View big = activity.findViewById(R.id.big_img);
		// The big image becomes visible only once the activity data arrives.
		waitFor(() -> big.getVisibility() == View.VISIBLE);
		big.performClick();
		// Clicking it hides it and opens its web page.
		assertEquals(View.INVISIBLE, big.getVisibility());
		Intent intent = started(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("新人专享", intent.getStringExtra("title"));
		// Showing the stored activities again brings the big image back for the close-button
		// check.
		activity.showActivitys(Data.user().getActivitys());
		waitFor(() -> big.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.close_bigimg).performClick();
		// The close button hides the image without starting anything.
		assertEquals(View.INVISIBLE, big.getVisibility());
		assertNull(started(activity));
		View hongbao = activity.findViewById(R.id.hongbao);
		assertEquals(View.VISIBLE, hongbao.getVisibility());
		hongbao.performClick();
		assertEquals("红包", started(activity).getStringExtra("title"));
	}

	@Test
	public void statisticsReportActivationOnceAndOnlineTimeInTheBackground() {
		// The controller is kept so the test can drive pause, resume and stop itself.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// An id of -1 means no online-time record is open; setup opens one.
		waitFor(() -> Data.user().getAnalysisTimeId() != -1);
		long id = Data.user().getAnalysisTimeId();
		controller.pause().resume();
		TestSupport.idle(300);
		// A pause and resume while in the foreground keeps the same record id.
		assertEquals(id, Data.user().getAnalysisTimeId());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = RuntimeEnvironment.getApplication().getPackageName();
		// Marks the app's process as cached, so on stop the activity finds itself in the
		// background.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		int reports = server.onlineReports().size();
		// Stopping in the background closes the record: the id returns to -1 and exactly one new
		// report carries the old id.
		controller.pause().stop();
		waitFor(() -> Data.user().getAnalysisTimeId() == -1);
		assertEquals(reports + 1, server.onlineReports().size());
		assertEquals(String.valueOf(id), server.onlineReports().get(reports).get("id"));
	}
}
