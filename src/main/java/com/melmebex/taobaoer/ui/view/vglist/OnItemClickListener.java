package com.melmebex.taobaoer.ui.view.vglist;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an item of a CustomListView; parent is null, as the list is no AdapterView.
 */
public interface OnItemClickListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
