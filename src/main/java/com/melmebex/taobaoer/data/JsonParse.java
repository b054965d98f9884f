/*
 * Builds entity objects from org.json values, reading every field with the opt accessors. A
 * missing number reads as 0, a missing string as "" and a missing boolean as false. parseMainData
 * and parseBannerGoodsData hand their nested item arrays to parseGoodsList. parseMainData also
 * sends its banners and activities through parseActivitys, so one item format serves every list.
 * Each array and each element must be present: the loops call length() and read fields on what
 * they are given.
 */
package com.melmebex.taobaoer.data;

import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.BannerGoodsData;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.data.entity.MainData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the server's JSON into the app's entities. A missing array throws, and UserApi then
 * reports nothing.
 */
public class JsonParse {

	public static ArrayList<LeftTypeData> parseFenleis(JSONArray array) {
		ArrayList<LeftTypeData> datas = new ArrayList<LeftTypeData>();
		for (int i = 0; i < array.length(); i++) {
			// Every element must be a JSON object, because optJSONObject gives null for anything
			// else.
			JSONObject object = array.optJSONObject(i);
			LeftTypeData data = new LeftTypeData();
			data.setId(object.optLong("id"));
			data.setName(object.optString("name"));
			datas.add(data);
		}
		return datas;
	}

	/**
	 * A goods page (data.items) when goodsPage is true, else the home configuration (data.banners
	 * and data.activitys).
	 */
	public static MainData parseMainData(JSONObject response, boolean goodsPage) {
		// The response must hold a "data" object. Only the branch chosen by goodsPage reads from
		// it, so the other MainData fields stay unset.
		JSONObject object = response.optJSONObject("data");
		MainData data = new MainData();
		if (goodsPage) {
			data.setGoods(parseGoodsList(object.optJSONArray("items")));
		} else {
			data.setBanners(parseActivitys(object.optJSONArray("banners")));
			data.setActivitys(parseActivitys(object.optJSONArray("activitys")));
		}
		return data;
	}

	public static ArrayList<GoodInfoData> parseGoodsList(JSONArray array) {
		ArrayList<GoodInfoData> goods = new ArrayList<GoodInfoData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			GoodInfoData good = new GoodInfoData();
			good.setId(object.optLong("id"));
			good.setIid(object.optLong("iid"));
			good.setName(object.optString("name"));
			good.setImg_url(object.optString("img_url"));
			good.setPrice(object.optString("price"));
			good.setOld_price(object.optString("old_price"));
			good.setYouhui(object.optString("youhui"));
			good.setRenqi(object.optString("renqi"));
			// For example, {"id":5} alone yields id 5, iid 0, name "", same_cnt 0 and every flag
			// false.
			good.setSame_cnt(object.optInt("same_cnt"));
			good.setIsLimitTime(object.optBoolean("is_limit_time"));
			good.setIsToday(object.optBoolean("is_today"));
			good.setIsTmail(object.optBoolean("is_tmall"));
			good.setUrl(object.optString("url"));
			good.setCoupon_value(object.optInt("coupon_value"));
			// Unlike the other strings, a missing yhq_url becomes null rather than "". A caller
			// can therefore tell "no coupon link" apart from an empty one.
			good.setYhqUrl(object.has("yhq_url") ? object.optString("yhq_url") : null);
			goods.add(good);
		}
		return goods;
	}

	/**
	 * The tabs of a topic, each with its goods.
	 */
	public static BannerGoodsData parseBannerGoodsData(JSONArray cates) {
		ArrayList<BannerGoodsData.BannerTypeData> types = new ArrayList<BannerGoodsData.BannerTypeData>();
		for (int i = 0; i < cates.length(); i++) {
			JSONObject object = cates.optJSONObject(i);
			BannerGoodsData.BannerTypeData type = new BannerGoodsData.BannerTypeData();
			type.name = object.optString("name");
			type.goods = parseGoodsList(object.optJSONArray("items"));
			types.add(type);
		}
		// Only the tabs are filled here. The picture and the next topic id are left for the caller
		// to set.
		BannerGoodsData data = new BannerGoodsData();
		data.setBannerGoods(types);
		return data;
	}

	public static ArrayList<BannerData> parseActivitys(JSONArray array) {
		ArrayList<BannerData> datas = new ArrayList<BannerData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			BannerData data = new BannerData();
			data.setId(object.optLong("id"));
			data.setData_id(object.optLong("data_id"));
			data.setName(object.optString("name"));
			data.setText(object.optString("text"));
			data.setUrl(object.optString("url"));
			// The JSON key "image" becomes imgUrl. BannerGoodsActivity also uses it as the topic's
			// header picture.
			data.setImgUrl(object.optString("image"));
			datas.add(data);
		}
		return datas;
	}
}
