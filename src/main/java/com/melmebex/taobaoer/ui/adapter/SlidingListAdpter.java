/*
 * Adapts the categories of the sliding menu to text rows. The adapter is its own click listener.
 * Each row carries its LeftTypeData as a tag, so a tap can close the menu and start TypesActivity
 * with that category's name and id.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.ui.activity.MainActivity;
import com.melmebex.taobaoer.ui.activity.TypesActivity;

import java.util.ArrayList;

/**
 * The categories of the sliding menu. A tap closes the menu and opens the category, so the context
 * must be the MainActivity.
 */
public class SlidingListAdpter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater factory;
	private Context context;
	/**
	 * Null until the first non-null update, which makes getCount 0 before then.
	 */
	private ArrayList<LeftTypeData> datas;

	public SlidingListAdpter(Context context) {
		this.factory = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * A null list, from a failed request, keeps the categories shown.
	 */
	public void updateDatas(ArrayList<LeftTypeData> datas) {
		if (datas != null) {
			this.datas = datas;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) factory.inflate(R.layout.view_item_text, parent, false);
			// The listener is attached only when a row is inflated. Recycled rows keep it, and the
			// tag below is reset on every bind, so a tap always reads the row's current category.
			view.setOnClickListener(this);
		}
		view.setText(datas.get(position).getName());
		view.setTag(datas.get(position));
		return view;
	}

	@Override
	public void onClick(View v) {
		LeftTypeData data = (LeftTypeData) v.getTag();
		((MainActivity) context).closeSilding(true);
		Intent intent = new Intent(context, TypesActivity.class);
		intent.putExtra("name", data.getName());
		// The extras match what TypesActivity reads: name for the title and id for the goods
		// request.
		intent.putExtra("id", data.getId());
		context.startActivity(intent);
	}
}
