/*
 * Static helpers for the app's package info, device and screen values, and analytics events sent
 * through MobclickAgent with fixed event ids.
 */
package com.melmebex.taobaoer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Common {

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package yields a fresh PackageInfo, so the version getters return its
			// field defaults instead of throwing.
			return new PackageInfo();
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	/**
	 * The Wi-Fi MAC address that the server keys this device's history by; null without Wi-Fi.
	 */
	public static String getMacAddress(Context context) {
		// The application context is used for the Wi-Fi service; a missing service or connection
		// gives null.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * True when this app's process is not in the foreground.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// The app's process is the one named after its package.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// No process list, or no matching process, counts as foreground.
		return false;
	}

	public static int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.625 is 7.875,
		// plus 0.5 is 8.375, cast to 8, where plain truncation would give 7.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The height of the system's status bar, 0 when the system names none.
	 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no such dimension.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static DisplayMetrics getScreenMet(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static void umEventLunbotuClick(Context context) {
		// Each umEvent helper records one named event for this context.
		MobclickAgent.onEvent(context, "lunbotu_click");
	}

	public static void umEventCouponClick(Context context) {
		MobclickAgent.onEvent(context, "coupon_click");
	}

	public static void umEventDetail(Context context) {
		MobclickAgent.onEvent(context, "detail");
	}

	public static void umEventZhuanchang(Context context) {
		MobclickAgent.onEvent(context, "zhuanchang");
	}
}
