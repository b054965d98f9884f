/*
 * Checks that, with no active network, seven UserApi calls each report code 100 to their callbacks
 * and that the network error text is toasted. The stub server is started in setUp, but the
 * connectivity manager is told there is no active network before any call is made.
 */
package com.melmebex.taobaoer.data.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void offlineCallsShowTheErrorAndReport100() {
		// With the active network info set to null, the connectivity manager reports no network
		// for the rest of this test.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// No waitFor comes before the asserts, so every callback must already have run by the time
		// its call returns; all seven share this list.
		List<Integer> codes = new ArrayList<>();
		UserApi.leftDatas(context, (code, datas) -> codes.add(code));
		UserApi.mainData(context, null, 0, (code, data) -> codes.add(code));
		UserApi.typesList(context, 1, 0, null, (code, datas) -> codes.add(code));
		UserApi.bannerGoodsList(context, 21, null, (code, data) -> codes.add(code));
		UserApi.viewHistory(context, "mac", null, (code, datas) -> codes.add(code));
		UserApi.search(context, "T恤", 0, null, (code, datas) -> codes.add(code));
		UserApi.search_keys(context, (code, datas) -> codes.add(code));
		assertEquals(List.of(100, 100, 100, 100, 100, 100, 100), codes);
		// Only the latest toast is read, so this proves that at least one call toasted the error,
		// not that each of them did.
		assertEquals(context.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
	}
}
