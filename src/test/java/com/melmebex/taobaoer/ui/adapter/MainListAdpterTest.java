/*
 * Checks, under Robolectric for the application context, that getActsFromAll keeps only blocks
 * with an id from 144 to 151 and a real text, in list order.
 */
package com.melmebex.taobaoer.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melmebex.taobaoer.data.entity.BannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainListAdpterTest {

	private static BannerData block(long id, String text) {
		BannerData data = new BannerData();
		data.setId(id);
		data.setText(text);
		return data;
	}

	@Test
	public void headlinesAreTheBlocks144To151WithAText() {
		MainListAdpter adpter = new MainListAdpter(RuntimeEnvironment.getApplication());
		BannerData first = block(144, "a");
		BannerData last = block(151, "b");
		// Of these six blocks, 143 and 152 lie outside the range, 145 has the literal text "null"
		// and 146 a null text, so only 144 and 151 remain.
		ArrayList<BannerData> all = new ArrayList<>(Arrays.asList(block(143, "x"), first, block(145, "null"),
				block(146, null), last, block(152, "y")));
		assertEquals(Arrays.asList(first, last), adpter.getActsFromAll(all));
		// When no block qualifies, the result is null, not an empty list.
		assertNull(adpter.getActsFromAll(new ArrayList<>(Arrays.asList(block(140, "x")))));
	}
}
