package com.melmebex.taobaoer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.StubApiServer;

/**
 * Starts the stub API server and waits for the app's answers, which come in on pool threads and
 * are posted to the main looper.
 */
public class TestSupport {

	public static StubApiServer server() {
		return StubApiServer.start();
	}

	/**
	 * Runs the main looper, its clock going on with the real one, until the condition holds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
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
}
