package com.melmebex.taobaoer.ui.view;

import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.adapter.TypesListAdpter;

import java.util.ArrayList;

/**
 * Loads goods into a TypesListAdpter a page at a time: page 0 fills it, and each next page, asked
 * for when the list is scrolled to its end, is appended until one comes back empty.
 */
public abstract class TypesPager extends ListEndListener {

	private TypesListAdpter adpter;
	private int page;
	private boolean loading;
	private boolean hasMore = true;

	public TypesPager(TypesListAdpter adpter) {
		this.adpter = adpter;
	}

	/**
	 * Asks for page p (from 0) and hands the goods to listener.
	 */
	protected abstract void request(int p, HttpHelper.OnTypesDataListener listener);

	public void load(final int p) {
		loading = true;
		request(p, new HttpHelper.OnTypesDataListener() {
			@Override
			public void onResult(int code, ArrayList<GoodInfoData> datas) {
				loading = false;
				if (datas != null) {
					if (p == 0)
						adpter.updataDatas(datas);
					else
						adpter.addGoodsDatas(datas);
					page = p;
					hasMore = datas.size() > 0;
				}
			}
		});
	}

	@Override
	public void onEnd() {
		if (!loading && hasMore)
			load(page + 1);
	}
}
