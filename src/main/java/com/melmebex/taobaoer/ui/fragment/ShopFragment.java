package com.melmebex.taobaoer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The cart tab while nobody is signed in to Taobao: the cart needs a sign-in.
 */
public class ShopFragment extends Fragment {

	public static ShopFragment create() {
		return new ShopFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText("登录淘宝账号后查看购物车");
		return view;
	}
}
