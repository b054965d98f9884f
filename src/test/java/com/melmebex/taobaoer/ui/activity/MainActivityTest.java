package com.melmebex.taobaoer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void server() {
		TestSupport.server();
	}

	@Test
	public void startsOnHomeTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View home = activity.getSupportFragmentManager().findFragmentByTag("main").getView();
		final ListView list = (ListView) home.findViewById(R.id.listview);
		TestSupport.waitFor(() -> { System.out.println("dbg " + list.getAdapter().getCount() + " " + activity.getLeftDatas()); return list.getAdapter().getCount() > 1 && activity.getLeftDatas() != null; });
		assertEquals(R.id.main, ((RadioGroup) activity.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
		System.out.println("count " + list.getAdapter().getCount() + " children " + list.getChildCount());
	}
}
