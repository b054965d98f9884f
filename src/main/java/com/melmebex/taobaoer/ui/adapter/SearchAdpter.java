/*
 * Adapts a list of strings to text rows, with one shared item layout. A switch turns the row
 * background off. The list is taken as given, and getCount reads its size, so it must not be null.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;

import java.util.ArrayList;

/**
 * A list of words: the hot keywords of the search page, or the category names of the home header
 * (without background).
 */
public class SearchAdpter extends BaseAdapter {

	private LayoutInflater factory;
	private ArrayList<String> datas;
	private boolean noBg;

	public SearchAdpter(Context context, ArrayList<String> datas) {
		this.factory = LayoutInflater.from(context);
		this.datas = datas;
	}

	/**
	 * Notifying makes rows already on screen redraw with the new background setting.
	 */
	public void setNoBg(boolean noBg) {
		this.noBg = noBg;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since plain strings carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null)
			view = (TextView) factory.inflate(R.layout.view_item_text, parent, false);
		view.setText(datas.get(position));
		// The background is set on every bind, because a recycled row keeps whatever background it
		// had last. A resource of 0 removes it.
		view.setBackgroundResource(noBg ? 0 : R.color.color_bg);
		return view;
	}
}
