package com.melmebex.taobaoer.ui.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter in sections: each section is its header row followed by its items.
 * PinnedHeaderListView keeps the header of the section at its top in view.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int HEADER = -1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	/**
	 * The section of a list position and the position within it, HEADER for its header row.
	 */
	private int[] locate(int position) {
		int sections = getSectionCount();
		for (int section = 0; section < sections; section++) {
			int count = getCountForSection(section);
			if (position <= count)
				return new int[] { section, position - 1 };
			position -= count + 1;
		}
		throw new IndexOutOfBoundsException("position " + position);
	}

	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++)
			count += getCountForSection(section) + 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] place = locate(position);
		return place[1] == HEADER ? null : getItem(place[0], place[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] place = locate(position);
		return place[1] == HEADER ? HEADER : getItemId(place[0], place[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] place = locate(position);
		if (place[1] == HEADER)
			return getSectionHeaderView(place[0], convertView, parent);
		return getItemView(place[0], place[1], convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] == HEADER ? 0 : 1;
	}
}
