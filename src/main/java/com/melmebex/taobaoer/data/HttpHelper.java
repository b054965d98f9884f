/*
 * Wraps one AsyncHttpClient so every request runs in turn on a single worker thread, and passes
 * each screen's typed calls on to UserApi. The constructor swaps in a one-thread pool whose submit
 * records each request in a synchronized set. It removes the request from that set only on the
 * main thread, once the request has finished. post and get turn a plain map into RequestParams.
 * The listener interfaces carry a result code and the parsed data back to the caller.
 */
package com.melmebex.taobaoer.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.BannerGoodsData;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.data.entity.MainData;
import com.melmebex.taobaoer.data.entity.UpdateVerData;
import com.melmebex.taobaoer.data.http.UserApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP client for the app. The screens make their calls here, and each is handed on to
 * UserApi; the listeners get UserApi's result codes.
 */
public class HttpHelper {

	/**
	 * Gets the category list shown in the sliding menu.
	 */
	public interface OnLeftTypesListener {
		void onResult(int code, ArrayList<LeftTypeData> datas);
	}

	/**
	 * Gets the home data: either a goods page or the home configuration (banners and activities).
	 */
	public interface onMainResultListener {
		void onResult(int code, MainData data);
	}

	/**
	 * Gets a page of goods. The category list, search and view history all report through it.
	 */
	public interface OnTypesDataListener {
		void onResult(int code, ArrayList<GoodInfoData> datas);
	}

	public interface OnTypeGoodsListener {
		void onResult(int code, ArrayList<GoodInfoData> datas);
	}

	public interface OnBannerGoodsListener {
		void onResult(int code, BannerGoodsData data);
	}

	/**
	 * Gets the newest version that the server announces.
	 */
	public interface OnAppUpdateListener {
		void onResult(int code, UpdateVerData data);
	}

	public interface OnFeedBackTypesListener {
		void onResult(int code, ArrayList<String> datas);
	}

	public interface OnActivitysListener {
		void onResult(int code, ArrayList<BannerData> datas);
	}

	public interface OnSearchKeysListener {
		void onResult(int code, ArrayList<String> datas);
	}

	/**
	 * Only the constructor replaces this client's thread pool, so every request made through post
	 * or get goes through that single worker.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Bound to the main looper, so the removals posted through it run on the UI thread in the
	 * order they were posted.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Synchronized because requests are added on the calling thread and removed on the main
	 * thread. A request stays in the set from submit until its removal runs.
	 */
	private final Set<Runnable> requests = Collections.synchronizedSet(new HashSet<Runnable>());

	/**
	 * AsyncHttpClient hands an answer to its response handler through a weak reference, so a
	 * handler could be collected before the main thread takes the answer: each request, which
	 * holds its handler, is kept until then. The requests run one at a time: they all share the
	 * client's one HttpContext, where a request in parallel could read another's released connection.
	 */
	public HttpHelper() {
		// One core thread, one maximum thread and an unbounded queue: requests wait in order of
		// submission, and none is ever rejected.
		client.setThreadPool(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
			@Override
			public Future<?> submit(final Runnable request) {
				// Adding the request before it is queued keeps it strongly reachable for the whole
				// wait in the queue, not only while it runs.
				requests.add(request);
				return super.submit(new Runnable() {
					@Override
					public void run() {
						request.run();
						// The removal is posted only after run returns. Any message the request
						// posted to the main looper while it ran is therefore queued ahead of it
						// and handled first.
						main.post(new Runnable() {
							@Override
							public void run() {
								requests.remove(request);
							}
						});
					}
				});
			}
		});
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null and the result is false. A
		// network that is known but not connected also gives false.
		return info != null && info.isConnected();
	}

	public void post(String url, HashMap<String, String> params, JsonHttpResponseHandler handler) {
		// A null map sends no parameters rather than an empty RequestParams.
		client.post(url, params == null ? null : new RequestParams(params), handler);
	}

	public void get(String url, HashMap<String, String> params, JsonHttpResponseHandler handler) {
		client.get(url, params == null ? null : new RequestParams(params), handler);
	}

	public void leftDatas(Context context, OnLeftTypesListener listener) {
		UserApi.leftDatas(context, listener);
	}

	public void mainData(Context context, ViewGroup viewGroup, int page, onMainResultListener listener) {
		UserApi.mainData(context, viewGroup, page, listener);
	}

	public void typesList(Context context, long typeId, int page, ViewGroup viewGroup, OnTypesDataListener listener) {
		UserApi.typesList(context, typeId, page, viewGroup, listener);
	}

	public void bannerGoodsList(Context context, long topicId, ViewGroup viewGroup, OnBannerGoodsListener listener) {
		UserApi.bannerGoodsList(context, topicId, viewGroup, listener);
	}

	public void addViewNum(Context context, long itemId, String mac) {
		UserApi.addViewNum(context, itemId, mac);
	}

	public void clearHistory(Context context, String mac) {
		UserApi.clearHistory(context, mac);
	}

	public void viewHistory(Context context, String mac, ViewGroup viewGroup, OnTypesDataListener listener) {
		UserApi.viewHistory(context, mac, viewGroup, listener);
	}

	public void appUpdate(OnAppUpdateListener listener) {
		UserApi.appUpdate(listener);
	}

	public void activityList(Context context, OnActivitysListener listener) {
		UserApi.activityList(context, listener);
	}

	public void search(Context context, String key, int page, ViewGroup viewGroup, OnTypesDataListener listener) {
		UserApi.search(context, key, page, viewGroup, listener);
	}

	public void search_keys(Context context, OnSearchKeysListener listener) {
		UserApi.search_keys(context, listener);
	}

	public void analysis(Context context) {
		UserApi.analysis(context);
	}

	public void analysisTime(Context context) {
		UserApi.analysisTime(context);
	}
}
