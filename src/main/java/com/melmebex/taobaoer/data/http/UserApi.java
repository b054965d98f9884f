/*
 * Static request helpers that send the app's catalog, search, history, feedback, update and
 * statistics calls through the shared client from Data.http() and hand the results to
 * caller-supplied listeners. Methods with a listener follow one code scheme: 100 when the device
 * is offline and no request is sent, 1 with parsed data when the server's status field is "OK",
 * and 101 when the HTTP request fails. When a ViewGroup is passed, Loading.start is called before
 * the request and Loading.finish after the response. The analysis and analysisTime methods share
 * the stored id from Data.user().getAnalysisTimeId(), where -1 means no activation is recorded.
 * analysis stores the id the server returns, and analysisTime resets it to -1 after reporting.
 */
package com.melmebex.taobaoer.data.http;

import android.content.Context;
import android.view.ViewGroup;

import com.baicaibuy.baicaicangandroid.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.melmebex.taobaoer.data.Constant;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.JsonParse;
import com.melmebex.taobaoer.data.entity.AnalysisData;
import com.melmebex.taobaoer.data.entity.FeedbackData;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.data.entity.UpdateVerData;
import com.melmebex.taobaoer.ui.view.Loading;
import com.melmebex.taobaoer.ui.view.ViewUtils;
import com.melmebex.taobaoer.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserApi {

	/**
	 * 获取分类列表，并缓存到本地
	 * 
	 * @param listener
	 */
	public static void leftDatas(final Context context,
			final HttpHelper.OnLeftTypesListener listener) {
		// Offline path: the user sees a toast, the listener gets code 100 right away, and no
		// request is built.
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {
			// Posts with no parameters; the second argument of Constant.apiUrl is passed through
			// as given.
			String url = Constant.apiUrl("app_item_cate", 0);
			Data.http().post(url, null, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					String status = response.optString("status");
					if (status.equals("OK")) {
						if (listener != null) {
							try {
								// If "data" is absent, optJSONObject returns null and the chained
								// call throws; the catch below swallows it, so the listener gets
								// no call for that response.
								JSONArray array = response.optJSONObject("data").optJSONArray("cates");
								ArrayList<LeftTypeData> datas = JsonParse
										.parseFenleis(array);
								try {
									// The parsed list is written to "leftdatas.ser" before the
									// listener is notified. A failed write is only printed, and
									// the listener still receives the list.
									Data.save().saveObject(context, datas,
											"leftdatas.ser");
								} catch (IOException e) {
									e.printStackTrace();
								}
								listener.onResult(
										1, datas);
							} catch (Exception e) {

							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						// A transport or HTTP failure reaches the listener as code 101 with no
						// data.
						listener.onResult(101, null);
					}
				}
			});
		}
	}
	
	/**
	 * 首页请求
	 * 
	 * @param context
	 * @param viewGroup
	 * @param page
	 * @param listener
	 */
	public static void mainData(final Context context,
			final ViewGroup viewGroup, int page,
			final HttpHelper.onMainResultListener listener) {
		// Same offline rule as leftDatas: toast, code 100, and no request.
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接

			ViewUtils.showToast(context, R.string.error_network);

			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {

			// The loading view wraps only the item-list request below, not the banner request
			// further down.
			if (viewGroup != null) {
				Loading.start(context, viewGroup);
			}

			String url = Constant.apiUrl("app_item_list", 4);
			HashMap<String, String> params = new HashMap<String, String>();
			// Callers count pages from zero and the server counts from one, so page 0 is sent as
			// p=1 and page 2 as p=3.
			params.put("p", String.valueOf(page + 1));
			// The page size sent is fixed at 8.
			params.put("s", "8");
			Data.http().post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						String status = response.optString("status");
						if (status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseMainData(response, true));
							}
						}
					} catch (Exception e) {
					}
					// This runs after the try/catch, so the loading view is closed even when
					// parsing throws or the status is not OK.
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}
			});
			
			// 如果没有获取到首页的一些配置,就获取一下
			if (Data.user().getBannerDatas() == null || Data.user().getBannerDatas().size() == 0) {
				
				String url_banner = Constant.apiUrl("app_index", 4);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("gateway", "4");
				Data.http().post(url_banner, hashMap, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						try {
							String status = response.optString("status");
							if (status.equals("OK")) {
								if (listener != null) {
									listener.onResult(
											1,
											JsonParse.parseMainData(response, false));
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// A failed banner request also reports 101 to the shared listener, even if
						// the list request succeeded.
						if (listener != null) {
							listener.onResult(101, null);
						}
					}
				});
			}
			
		}
	}
	
	public static void configCuxiao() {
		
	}

	/**
	 * 获取类别下的商品列表
	 * 
	 * @param context
	 * @param typeId
	 * @param page
	 * @param listener
	 */
	public static void typesList(final Context context, long typeId,
			int page, final ViewGroup viewGroup, final HttpHelper.OnTypesDataListener listener) {
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {
			String url = Constant.apiUrl("app_item_list", 4);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// Ids of 100000 and above are special lists sent as parameter s instead of a category.
			// 100000 maps to s=1, 100001 to s=2, 100002 to s=5 and 100003 to s=4. Any other id at
			// or above 100000 sends neither s nor c, only the page.
			if (typeId >= 100000) {// 特殊类别id用参数s请求
				if (typeId == 100000) {
					hashMap.put("s", "1");
				} else if (typeId == 100001) {
					hashMap.put("s", "2");
				} else if (typeId == 100002) {
					hashMap.put("s", "5");
				} else if (typeId == 100003) {
					hashMap.put("s", "4");
				}
			} else {
				// Ordinary category ids go as parameter c. For example, typeId 35 on page 0 sends
				// c=35 and p=1.
				hashMap.put("c", String.valueOf(typeId));// 类别id
			}
			hashMap.put("p", String.valueOf(page + 1));// 页码
			// Loading starts only after the parameters are built and just before the post.
			if (viewGroup != null) {
				Loading.start(context, viewGroup);
			}
			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						String status = response.optString("status");
						if (status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseGoodsList(response.optJSONObject("data").optJSONArray("items")));
							}
						}
					} catch (Exception e) {
					}
					// Placed after the try/catch so the spinner is removed whatever the parse
					// outcome.
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}
			});
		}
	}

	public static void typeGoodsList(final Context context, long typeId,
			final ViewGroup viewGroup, final HttpHelper.OnTypeGoodsListener listener) {
	}

	/**
	 * 获得专题配置
	 * @param context
	 * @param topicId
	 * @param viewGroup
	 * @param listener
	 */
	public static void bannerGoodsList(final Context context, long topicId,
			final ViewGroup viewGroup, final HttpHelper.OnBannerGoodsListener listener) {
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {

			// topicId is narrowed to int for Constant.apiUrl, so a long outside the int range
			// loses its high bits.
			String url = Constant.apiUrl("act_activity_detail", (int)topicId);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("gateway", "4");
			if (viewGroup != null) {
				Loading.start(context, viewGroup);
			}

			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						String status = response.optString("status");
						if (status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseBannerGoodsData(response.getJSONObject("data").optJSONArray("cates")));
							}
						}
					} catch (Exception e) {
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}
			});
		}
	}

	/**
	 * 增加浏览次数接口
	 *
	 * @param context
	 * @param itemId
	 * @param mac 设备mac码
	 */
	public static void addViewNum(final Context context, long itemId, String mac) {
		// When offline this only shows a toast; there is no listener to notify.
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
		} else {

			String url = Constant.apiUrl("app_add_visit_history", 0);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("item", String.valueOf(itemId));
			// mac is optional and is omitted from the body when null.
			if(null != mac) {
				hashMap.put("mac", mac);
			}
			hashMap.put("gateway", "4");

			// The server's answer is not read; both handlers are empty, so the count update is
			// fire-and-forget.
			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
									  JSONObject errorResponse) {
				}
			});
		}
	}

	/**
	 * 清空浏览历史记录
	 *
	 * @param context
	 * @param mac 设备mac码
	 */
	public static void clearHistory(final Context context, String mac) {
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
		} else {

			// Like addViewNum, this sends the optional mac plus gateway=4 and discards the result.
			String url = Constant.apiUrl("app_clear_visit_history", 0);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			if(null != mac) {
				hashMap.put("mac", mac);
			}
			hashMap.put("gateway", "4");

			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
									  JSONObject errorResponse) {
				}
			});
		}
	}
	
	/**
	 * 获取浏览过的商品列表
	 *
	 * @param context
	 * @param mac 设备mac码
	 * @param viewGroup
	 * @param listener
	 */
	public static void viewHistory(final Context context, String mac,
			final ViewGroup viewGroup, final HttpHelper.OnTypesDataListener listener) {
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {
			// History shares the app_item_list endpoint, which selects the device's history
			// through the mac parameter.
			String url = Constant.apiUrl("app_item_list", 4);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// String.valueOf turns a null mac into the text "null", so a mac parameter is always
			// sent here, unlike in addViewNum and clearHistory.
			hashMap.put("mac", String.valueOf(mac));
			if (viewGroup != null) {
				Loading.start(context, viewGroup);
			}
			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						String status = response.optString("status");
						if (status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseGoodsList(response.optJSONObject("data").optJSONArray("items")));
							}
						}
					} catch (Exception e) {
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}
			});
		}
	}

	/**
	 * 检测软件升级
	 * @param listener
	 */
	public static void appUpdate(final HttpHelper.OnAppUpdateListener listener) {
		// There is no connectivity check and no loading view. Offline errors reach the listener
		// only through onFailure as 101.
		String url = Constant.apiUrl("app_update", 4);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("gateway", "4");
		Data.http().post(url, hashMap, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					String status = response.optString("status");
					if (status.equals("OK")) {
						if (listener != null) {
							UpdateVerData data = new UpdateVerData();
							// If "data" is missing, the first setter call throws; the exception is
							// swallowed and the listener is not called.
							JSONObject jsonObject_data = response.optJSONObject("data");
							data.setVer_name(jsonObject_data.optString("ver"));
							// ver_code falls back to 0 when absent, so a missing code never
							// compares higher than an installed version.
							data.setVer_code(jsonObject_data.optInt("ver_code", 0));
							data.setContent(jsonObject_data.optString("description"));
							data.setDownloadUrl(jsonObject_data.optString("package_url"));
							listener.onResult(
									1,
									data);
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				if (listener != null) {
					listener.onResult(101,
							null);
				}
			}
		});
	}
	
	/**
	 * 获取反馈类型列表
	 * @param context
	 * @param viewGroup
	 * @param listener
	 */
	public static void feedbackTypes(final Context context, final ViewGroup viewGroup,
			final HttpHelper.OnFeedBackTypesListener listener) {
	
		// The spinner starts before any request and without a connectivity check; only the
		// handlers below close it.
		if (viewGroup != null) {
			Loading.start(context, viewGroup);
		}

		String url = "http://api.example/index.php?g=api&m=newindex&a=fankui_leixing";
		
		// This is a GET to a fixed URL rather than an address built by Constant.apiUrl.
		Data.http().get(url, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONArray response) {
				ArrayList<String> data = null;
				// A null or empty array still reports code 1, with null data instead of an empty
				// list.
				if (response != null && response.length() > 0) {
					data = new ArrayList<String>();
					for (int i = 0; i < response.length(); i++) {
						String value = response.optString(i);
						// Inserting at index i appends in order, because i always equals the
						// current list size.
						data.add(i, value);
					}
				}
				if (listener != null) {
					listener.onResult(1, data);
				}
				if (viewGroup != null) {
					Loading.finish(viewGroup);
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				if (listener != null) {
					listener.onResult(101, null);
				}
				if (viewGroup != null) {
					Loading.finish(viewGroup);
				}
			}
		});
	}

	/**
	 * 提交反馈
	 *
	 * @param context
	 * @param data 反馈数据
	 */
	public static void commitFeedback(final Context context, FeedbackData data) {
		// data must not be null; each of its fields is sent only when non-null.
		if (!Data.http().isNetworkConnected(context)) {// 网络未连接
			ViewUtils.showToast(context, R.string.error_network);
		} else {
			String url = Constant.apiUrl("app_user_feedback", 0);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			if(data.getMac() != null) {
				hashMap.put("mac", data.getMac());
			}
			if(data.getType() != null) {
				hashMap.put("type", data.getType());
			}
			if(data.getContent() != null) {
				hashMap.put("content", data.getContent());
			}
			if(data.getQq() != null) {
				hashMap.put("qq", data.getQq());
			}
			if(data.getPhone() != null) {
				hashMap.put("phone", data.getPhone());
			}
			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						if(response != null) {
							String status = response.optString("status");
							if(status != null && status.equals("OK")) {
								ViewUtils.showToast(context, "反馈成功~");
								// Returning here skips the failure toast below. A null response, a
								// non-OK status or an exception all fall through to it.
								return;
							}
						}
					} catch (Exception e) {
					}
					ViewUtils.showToast(context, "反馈失败~");
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
									  JSONObject errorResponse) {
					// Failures only toast; the caller gets no callback from this method.
					ViewUtils.showToast(context, "请求失败,请检查你的网络~");
				}
			});
		}
	}

	/**
	 * 获取活动列表
	 *
	 * @param context
	 * @param listener
	 */
	public static void activityList(final Context context, final HttpHelper.OnActivitysListener listener) {
		// There is no connectivity check. A failed request shows a toast and never calls the
		// listener.
		String url = Constant.apiUrl("app_staticblocks", 4);

		Data.http().post(url, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					if(response != null) {
						String status = response.optString("status");
						if(status != null && status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseActivitys(response.optJSONArray("data")));
							}
							return;
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
								  JSONObject errorResponse) {
				ViewUtils.showToast(context, "请求失败,请检查你的网络~");
			}
		});
	}


	/**
	 * 搜索功能
	 * @param context
	 * @param key
	 * @param page
	 * @param viewGroup
	 * @param listener
	 */
	public static void search(final Context context, String key, int page,
			final ViewGroup viewGroup, final HttpHelper.OnTypesDataListener listener) {
		
		if (!Data.http().isNetworkConnected(context)) {
			
			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {

			String url = Constant.apiUrl("app_item_list", 4);
			HashMap<String, String> hashMap = new HashMap<String, String>();

			// The keyword is sent as given, together with the one-based page. For example, page 1
			// becomes p=2.
			hashMap.put("k", key);// 关键词
			hashMap.put("p", String.valueOf(page + 1));// 页码
			if (viewGroup != null) {
				Loading.start(context, viewGroup);
			}
			Data.http().post(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					try {
						String status = response.optString("status");
						if (status.equals("OK")) {
							if (listener != null) {
								listener.onResult(
										1,
										JsonParse.parseGoodsList(response.optJSONObject("data").optJSONArray("items")));
							}
						}
					} catch (Exception e) {
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
					if (viewGroup != null) {
						Loading.finish(viewGroup);
					}
				}
			});
		}
	}
	
	/**
	 * app联想词汇
	 */
	public static void search_keys(Context context,final HttpHelper.OnSearchKeysListener listener) {
		
		if (!Data.http().isNetworkConnected(context)) {

			ViewUtils.showToast(context, R.string.error_network);
			if (listener != null) {
				listener.onResult(100, null);
			}
		} else {
			// This is a GET to a fixed URL; the response is expected to be an array of objects.
			String url = "http://api.example/index.php?g=api&m=newindex&a=search_key";
			Data.http().get(url, null, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, JSONArray response) {
					if(listener != null) {
						// An empty or null array is reported as 101, whereas feedbackTypes reports
						// that case as code 1 with null.
						if (response != null && response.length() > 0) {
							ArrayList<String> datas = new ArrayList<String>();
							for(int i=0;i<response.length();i++) {
								JSONObject object = response.optJSONObject(i);
								// Each suggestion is the "keyname" field of its array element, and
								// the list keeps the server's order.
								datas.add(object.optString("keyname"));
							}
							listener.onResult(1, datas);
						} else {
							listener.onResult(101, null);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					if (listener != null) {
						listener.onResult(101, null);
					}
				}
			});
		}
	}
	
	/**
	 * app激活的统计
	 * @param context
	 */
	public static void analysis(Context context) {
		// Activation is reported only while no id is stored, so repeated calls do nothing once the
		// server has assigned one.
		if (Data.user().getAnalysisTimeId() == -1) {
			AnalysisData analysisData = AnalysisData.create(context);
			String url = "http://api.example/index.php?g=api&m=newindex&a=tongji_jihuo";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("sys_version", analysisData.getAndroid_version());
			hashMap.put("equipment_id", analysisData.getDeviceId());
			hashMap.put("phone_models", analysisData.getPhoneType());
			hashMap.put("app_version", analysisData.getApp_version());
			hashMap.put("application_name", analysisData.getAppName());
			hashMap.put("app_channel", analysisData.getAppQudao());
			hashMap.put("is_wifi", analysisData.getWifi());
			hashMap.put("package_name", analysisData.getPackageName());
			// The platform value is fixed; the other fields come from AnalysisData.create for this
			// context.
			hashMap.put("platform", "android");
			Data.http().get(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					if(response != null) {
						// Stores the server's id for analysisTime. A response without "id" stores
						// -1, which leaves activation to be reported again on the next call.
						Data.user().setAnalysisTimeId(response.optInt("id", -1));
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				}
			});
		}
	}
	
	/**
	 * app在线统计，仅在应用处于后台时上报
	 * @param context
	 */
	public static void analysisTime(Context context) {
		// Both conditions are needed: an id from a prior activation report, and the app being in
		// the background according to Common.isBackground.
		if (Data.user().getAnalysisTimeId() != -1 && Common.isBackground(context)) {
			AnalysisData analysisData = AnalysisData.create(context);
			String url = "http://api.example/index.php?g=api&m=newindex&a=tongji_zaixian";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("equipment_id", analysisData.getDeviceId());
			hashMap.put("package_name", analysisData.getPackageName());
			// The stored activation id ties this online report to the earlier activation record.
			hashMap.put("id", String.valueOf(Data.user().getAnalysisTimeId()));
			Data.http().get(url, hashMap, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					if(response != null) {
						// Any non-null success clears the id to -1, so the next analysis call
						// registers a fresh activation before analysisTime can report again.
						Data.user().setAnalysisTimeId(-1);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				}
			});
		}
	}
	
}
