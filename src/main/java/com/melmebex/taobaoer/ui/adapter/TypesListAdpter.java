/*
 * Binds a list of GoodInfoData goods to inflated list rows, caching each row's views in a
 * ViewHolder. Callers replace the list with updataDatas or append to it with addGoodsDatas.
 * getView then fills rows through setDatas. The adapter is the click listener for both whole rows
 * and coupon buttons. Each row carries its holder and its current item as keyed view tags, which
 * onClick reads to pick a coupon web page, a Taobao detail page or GoodsActivity.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.activity.GoodsActivity;
import com.melmebex.taobaoer.ui.activity.WebActivity;
import com.melmebex.taobaoer.ui.view.TbHelper;
import com.melmebex.taobaoer.utils.Common;

import java.util.ArrayList;

public class TypesListAdpter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater factory;
	private Context context;
	private ArrayList<GoodInfoData> goods;
	private DisplayImageOptions options;

	public TypesListAdpter(Context context) {
		this.factory = LayoutInflater.from(context);
		this.context = context;
		// One placeholder image covers loading, empty URI and failure, and images are cached in
		// both memory and disk.
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_loading).showImageForEmptyUri(R.mipmap.default_loading)
				.showImageOnFail(R.mipmap.default_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * The given list is kept by reference and becomes what getCount and getView read.
	 */
	public void updataDatas(ArrayList<GoodInfoData> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}
	public void addGoodsDatas(ArrayList<GoodInfoData> goods) {
		// When no list is held yet, the caller's list is adopted as is. Later appends therefore
		// add into that same list object.
		if(this.goods==null)
			this.goods = goods;
		else
		this.goods.addAll(goods);
		notifyDataSetChanged();
	}

	/**
	 * A recycled row still shows its previous item, so each branch below sets visibility, text,
	 * colour, background and size both ways to overwrite stale state. Nothing happens for a null
	 * item.
	 */
	public void setDatas(ViewHolder vh, GoodInfoData data) {
		if (data != null) {
			ImageLoader.getInstance().displayImage(data.getImg_url(), vh.imageView, options);
			if (!data.isToday()) {
				vh.today.setVisibility(View.INVISIBLE);
				vh.name.setText(data.getName());
			} else {
				vh.today.setVisibility(View.VISIBLE);
				// The name is prefixed with spaces only while the today label is visible.
				vh.name.setText("         " + data.getName());
			}
			vh.price.setText("￥" + data.getPrice());
			// The free-shipping label is hidden for null, empty, or the "不包邮" value, and shows the
			// text otherwise.
			if (data.getYouhui() == null || data.getYouhui().equals("") || data.getYouhui().equals("不包邮")) {
				vh.baoyou.setVisibility(View.INVISIBLE);
			} else {
				vh.baoyou.setVisibility(View.VISIBLE);
				vh.baoyou.setText(data.getYouhui());
			}

			vh.old_price.setText("￥" + data.getOld_price());

			if (!data.isLimitTime()) {
				vh.renqi.setText(data.getRenqi() + "人已购");
				vh.renqi.setTextColor(context.getResources().getColor(R.color.color_txt_9));
				// A background resource of 0 removes any tag drawable left over from a
				// limited-time row.
				vh.renqi.setBackgroundResource(0);
				vh.renqi.setTextSize(14);
			} else {
				vh.renqi.setText(data.getRenqi() + "人已购");
				vh.renqi.setTextColor(context.getResources().getColor(R.color.color_update_red));
				vh.renqi.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
				vh.renqi.setTextSize(12);
			}

			if (data.getSame_cnt() > 0) {
				vh.same.setVisibility(View.VISIBLE);
				vh.same.setText("共" + data.getSame_cnt() + "款");
			} else {
				vh.same.setVisibility(View.INVISIBLE);
			}
			
			if(data.getYhqUrl()!=null){
				vh.yhq.setAlpha(0.8f);
				vh.yhq.setVisibility(View.VISIBLE);
				vh.get_yhq.setVisibility(View.VISIBLE);
				// The coupon URL rides on the button's tag, and onClick reads it back by the
				// button's id.
				vh.get_yhq.setOnClickListener(this);
				vh.get_yhq.setTag(data.getYhqUrl());
			}else{
				vh.yhq.setVisibility(View.INVISIBLE);
				vh.get_yhq.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		GoodInfoData data = goods.get(position);
		// The R.anim ids serve only as unique tag keys. A row is rebuilt when there is no view to
		// reuse or the view lacks a holder under the fade-in key.
		if (convertView == null || convertView.getTag(R.anim.abc_fade_in) == null) {
			convertView = factory.inflate(R.layout.view_item_types, null);
			convertView.setOnClickListener(this);
			vh = new ViewHolder();
			vh.imageView = (ImageView) convertView.findViewById(R.id.img);
			vh.today = (TextView) convertView.findViewById(R.id.today);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.baoyou = (TextView) convertView.findViewById(R.id.baoyou);
			vh.old_price = (TextView) convertView.findViewById(R.id.old_price);
			// The strike-through flag is set once when the row is created and stays through reuse.
			vh.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			vh.renqi = (TextView) convertView.findViewById(R.id.renqi);
			vh.same = (TextView) convertView.findViewById(R.id.same);
			vh.yhq = (ImageView) convertView.findViewById(R.id.yhq);
			vh.get_yhq = (Button) convertView.findViewById(R.id.get_yhq);
			convertView.setTag(R.anim.abc_fade_in, vh);
			// The item is stored under the fade-out key on both paths, so a row click always sees
			// the item currently displayed.
			convertView.setTag(R.anim.abc_fade_out, data);
			setDatas(vh, data);
		} else {
			vh = (ViewHolder) convertView.getTag(R.anim.abc_fade_in);
			convertView.setTag(R.anim.abc_fade_out, data);

			setDatas(vh, data);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the coupon button has this id. Any other click is a row click, and row clicks are
		// registered on the inflated root view.
		if(v.getId()==R.id.get_yhq){
			String url = (String) v.getTag();
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("title", "领取优惠券");
			intent.putExtra("url", url);
			context.startActivity(intent);
		}else{
			GoodInfoData good = (GoodInfoData) v.getTag(R.anim.abc_fade_out);
			if(good!=null){
				if(good.getIid()>0){//淘宝商品
					// The tmall flag is passed as 1 or 0. This path casts the context to Activity
					// and reports the view with the device MAC address.
					TbHelper.showItemDetailPage((Activity) context, good.getUrl(), good.isTmail()?1:0,good.getShareInfo());
					Data.http().addViewNum(context, good.getId(), Common.getMacAddress(context));
				}else{
					Intent intent = new Intent(context,GoodsActivity.class);
					intent.putExtra("id", good.getId());
					context.startActivity(intent);
					// Views of non-Taobao goods are reported with null in place of the MAC
					// address.
					Data.http().addViewNum(context, good.getId(),null);
				}
			}
		}
	}

	private static class ViewHolder {
		TextView today, name, price, baoyou, old_price, renqi, same;
		ImageView imageView,yhq;
		Button get_yhq;
	}

}
