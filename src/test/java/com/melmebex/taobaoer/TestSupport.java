package com.melmebex.taobaoer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.ui.activity.MainActivity;
import com.melmebex.taobaoer.ui.view.bannerview1.ImageCycleView;
import com.melmebex.taobaoer.ui.view.bannerview1.VTextCycleView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.StubApiServer;

/**
 * The stub API server, a fresh start of the app's shared data, and waiting for the app's answers,
 * which come in on pool threads and are posted to the main looper.
 */
public class TestSupport {

	private static boolean changed;

	/**
	 * The server with the shipped data; Data's helpers start anew, as in a new process.
	 */
	public static StubApiServer server() throws Exception {
		if (changed)
			restart(null);
		for (String name : new String[] { "http", "user", "save" }) {
			Field field = Data.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		return StubApiServer.start();
	}

	/**
	 * The server with one field of the shipped data replaced.
	 */
	public static StubApiServer serverWith(String key, Object value) throws Exception {
		server();
		Path file = Files.createTempFile("data", ".json");
		Files.write(file, shippedData().put(key, value).toString().getBytes(StandardCharsets.UTF_8));
		return restart(file.toString());
	}

	/**
	 * The data file the stub server ships with.
	 */
	public static JSONObject shippedData() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
	}

	public static StubApiServer restart(String dataFile) {
		StubApiServer.start().stop();
		changed = dataFile != null;
		if (dataFile == null)
			return StubApiServer.start();
		System.setProperty("stub.data", dataFile);
		try {
			return StubApiServer.start();
		} finally {
			System.clearProperty("stub.data");
		}
	}

	/**
	 * Runs the main looper, its clock going on with the real one, until the condition holds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * MainActivity with its categories, banners, headlines and the first rows of its home list.
	 */
	public static MainActivity home() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = homeList(activity);
		waitFor(() -> activity.getLeftDatas() != null && list.getChildCount() > 2
				&& find(list, ImageCycleView.class).getViewPager().getChildCount() > 0
				&& find(list, VTextCycleView.class).isHasDatas());
		return activity;
	}

	public static ListView homeList(MainActivity activity) {
		return (ListView) activity.getSupportFragmentManager().findFragmentByTag("main").getView().findViewById(R.id.listview);
	}

	/**
	 * The first view under root showing exactly this text, or null.
	 */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public static Intent started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
