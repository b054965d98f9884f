package com.melmebex.taobaoer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.melmebex.taobaoer.data.entity.ShareData;
import com.melmebex.taobaoer.ui.activity.WebActivity;

import taobaostub.TaobaoSignIn;

/**
 * Opens Taobao's pages in WebActivity and asks the Taobao sign-in service whether the user is
 * signed in.
 */
public class TbHelper {

	public static final String CART_URL = "https://h5.m.taobao.com/mlapp/cart.html";

	public static boolean isLogin() {
		return TaobaoSignIn.isSignedIn();
	}

	public static void showMyCartsPage(Activity activity) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", "购物车");
		intent.putExtra("url", CART_URL);
		activity.startActivity(intent);
	}

	/**
	 * tmall is 1 for a Tmall good; the page carries the good's share data.
	 */
	public static void showItemDetailPage(Activity activity, String url, int tmall, ShareData share) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", tmall == 1 ? "天猫商品" : "淘宝商品");
		intent.putExtra("url", url);
		intent.putExtra("share", share);
		activity.startActivity(intent);
	}

	/**
	 * The pages open in WebActivity, so no result comes back for the trade service.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
