/*
 * Drives the main screen's pinned-header list. It has one section: the header is a strip of
 * category tabs, row 0 is a top block with a banner carousel, a text carousel and four shortcut
 * tiles, and each later row shows two goods side by side. updataDatas replaces the banners,
 * activities and goods, while addGoodsDatas appends goods, and both then refresh the list. The
 * header and the top block are inflated once, cached and returned on every call, and the carousels
 * inside the top block are filled once their data exists. A single onClick routes every tap, by
 * view id or by the tag's type, to coupon pages, category screens, item details or special
 * listings. The context is cast to MainActivity and to Activity, so it must be one.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.data.entity.MainData;
import com.melmebex.taobaoer.ui.activity.BannerGoodsActivity;
import com.melmebex.taobaoer.ui.activity.GoodsActivity;
import com.melmebex.taobaoer.ui.activity.MainActivity;
import com.melmebex.taobaoer.ui.activity.TypesActivity;
import com.melmebex.taobaoer.ui.activity.WebActivity;
import com.melmebex.taobaoer.ui.view.DrawCenterTextView;
import com.melmebex.taobaoer.ui.view.TbHelper;
import com.melmebex.taobaoer.ui.view.bannerview1.ImageCycleView;
import com.melmebex.taobaoer.ui.view.bannerview1.VTextCycleView;
import com.melmebex.taobaoer.ui.view.vglist.CustomListView;
import com.melmebex.taobaoer.ui.view.vglist.OnItemClickListener;
import com.melmebex.taobaoer.ui.view.widget.PinnedHeaderListView;
import com.melmebex.taobaoer.ui.view.widget.SectionHeaderScrollView;
import com.melmebex.taobaoer.ui.view.widget.SectionedBaseAdapter;
import com.melmebex.taobaoer.utils.Common;
import com.melmebex.taobaoer.utils.StringUtil;

import java.util.ArrayList;

public class MainListAdpter extends SectionedBaseAdapter implements View.OnClickListener{

	/**
	 * Stays null until the first data arrives, and while it is null the adapter reports no
	 * sections, so nothing shows, not even the top block.
	 */
	private ArrayList<GoodInfoData> goods;
	private ArrayList<BannerData> banners;
	/**
	 * Holds only the entries kept by getActsFromAll, so it may be null even after data has
	 * arrived.
	 */
	private ArrayList<BannerData> activitys;
	private LayoutInflater factory;
	/**
	 * The header and the top content view are single cached instances that are never recycled; row
	 * 0 and the header always return the same object.
	 */
	private View topTypeView;
	private View topContentView;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * These five references are set only when the header or the top block is inflated, so they are
	 * null before the first bind; every caller except setTopOpen checks for that.
	 */
	private SectionHeaderScrollView topScrollerTypes;
	private CustomListView topTypes;
	private ImageCycleView banner;
	private VTextCycleView tbtt;
	private View shadow;
	
	public MainListAdpter(Context context){
		factory = LayoutInflater.from(context);
		this.context = context;
		// Shared by every goods thumbnail: one placeholder for loading, for an empty URI and for a
		// failed load, with memory and disk caching.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.default_loading)
		.showImageForEmptyUri(R.mipmap.default_loading)
		.showImageOnFail(R.mipmap.default_loading)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
	}
	
	/**
	 * Tapping a banner opens BannerGoodsActivity with that banner's data id and logs an analytics
	 * event; banner images use their own placeholder options, not the shared ones.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(BannerData info, int position, View imageView) {
			Intent intent = new Intent(context,BannerGoodsActivity.class);
			intent.putExtra("id", info.getData_id());
			context.startActivity(intent);
			Common.umEventLunbotuClick(context);
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView, new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ban_4).showImageForEmptyUri(R.mipmap.ban_4).showImageOnFail(R.mipmap.ban_4)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
		}
	};
	
	/**
	 * Runs on every bind of row 0, but it fills and starts the carousel only the first time, while
	 * the banner has no data yet. Banners that arrive later through updataDatas are therefore not
	 * pushed into a carousel that is already filled. The carousel's ViewPager is handed to
	 * MainActivity.addIgnoredView.
	 */
	private void initBanner(){
		if(banner != null && banners != null && banners.size() > 0)
			if(!banner.isHasDatas()){
				banner.setImageResources(banners, mAdCycleViewListener);
				banner.startImageCycle();
				((MainActivity)context).addIgnoredView(banner.getViewPager());
			}
	}
	
	/**
	 * Follows the same fill-once rule as initBanner. The null check on activitys matters because
	 * getActsFromAll returns null when nothing matches.
	 */
	private void initTbtt(){
		if(tbtt != null && activitys != null && activitys.size() > 0)
			if(!tbtt.isHasDatas()){
				tbtt.setImageResources(activitys, myTextListener);
				tbtt.startImageCycle();
			}
	}
	
	/**
	 * Resumes both carousels; a carousel that has not been inflated yet is skipped.
	 */
	public void startCycle(){
		if(banner != null)
			banner.startImageCycle();
		if(tbtt != null)
			tbtt.startImageCycle();
	}
	
	/**
	 * Pauses both carousels through pushImageCycle, skipping any that has not been inflated yet.
	 */
	public void pauseCycle(){
		if(banner != null)
			banner.pushImageCycle();
		if(tbtt != null)
			tbtt.pushImageCycle();
	}
	
	/**
	 * Tapping a headline opens WebActivity with a fixed title and the entry's url; displayText
	 * does nothing.
	 */
	private VTextCycleView.TextCycleViewListener myTextListener = new VTextCycleView.TextCycleViewListener() {
		@Override
		public void onImageClick(BannerData info, int postion, View textView) {
				Intent intent = new Intent(context,WebActivity.class);
				intent.putExtra("title", "淘宝头条");
				intent.putExtra("url", info.getUrl());
				context.startActivity(intent);
		}

		@Override
		public void displayText(TextView textView, TextView textView1) {
		}
	};
	
	/**
	 * data must not be null. An empty or missing banner or activity list in the response falls
	 * back to the lists cached in Data.user(). goods is replaced only when the response carries a
	 * list, so a response without goods keeps the current list.
	 */
	public void updataDatas(MainData data){
		if(data.getBanners() != null && data.getBanners().size() > 0 )
			banners = data.getBanners();
		else
			banners = Data.user().getBannerDatas();
		if(data.getActivitys() != null && data.getActivitys().size() > 0 )
			activitys = getActsFromAll(data.getActivitys());
		else
			activitys = getActsFromAll(Data.user().getActivitys());
		if(data.getGoods() != null)
			goods = data.getGoods();
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps an entry only if its id is between 144 and 151 inclusive and its text is neither null
	 * nor the literal string "null". For example, ids 143, 144 and 150, all with text, yield 144
	 * and 150. When nothing matches, the result is null rather than an empty list. all must not be
	 * null.
	 */
	public ArrayList<BannerData> getActsFromAll(ArrayList<BannerData> all){
		ArrayList<BannerData> result = null;
		for(int i=0;i<all.size();i++){
			BannerData ba = all.get(i);
			if(ba.getId() >= 144 && ba.getId() <= 151){
				if(ba.getText() != null && !ba.getText().equals("null")){
					if(result == null){
						result = new ArrayList<BannerData>();
					}
					result.add(ba);
				}
			}
		}
		return result;
	}
	
	/**
	 * If no list is held yet, the response's list object itself is adopted. Otherwise its items
	 * are appended, which requires data.getGoods() to be non-null.
	 */
	public void addGoodsDatas(MainData data){
		if(goods == null)
			goods = data.getGoods();
		else
			goods.addAll(data.getGoods());
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the section index, not a good; callers cannot look up goods through this method.
	 */
	@Override
	public Object getItem(int section, int position) {
		return section;
	}

	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	/**
	 * There is one section as soon as any goods list is set, even an empty one.
	 */
	@Override
	public int getSectionCount() {
		return goods == null ? 0 : 1;
	}

	@Override
	public int getCountForSection(int section) {
		if(goods == null)
			return 0;
		// row 0 is the top content, every further row shows two goods
		int cnt = goods.size();
		// Worked examples: 5 goods give 5/2+2 = 4 rows (the top row, then pairs 2, 2, 1); 4 goods
		// give 3 rows; 0 goods give 1 row, the top block alone.
		return cnt%2 == 0? cnt/2+1 : cnt/2+2;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// Built only once. While MainActivity has no category data yet, an empty placeholder View
		// is returned and the build is retried on the next call.
		if(topTypeView == null){
			final ArrayList<LeftTypeData> datas = ((MainActivity)context).getLeftDatas();
			if(datas != null){
			final int dataSize = datas.size();
					topTypeView = factory.inflate(R.layout.view_main_top_types, null);
					topScrollerTypes = (SectionHeaderScrollView)topTypeView.findViewById(R.id.hscroll);
					// The header scroller needs the list itself, so parent must be a
					// PinnedHeaderListView.
					topScrollerTypes.setPinnedHeaderListView((PinnedHeaderListView)parent);
					ImageView right_open = (ImageView)topTypeView.findViewById(R.id.right_open);
					right_open.setOnClickListener(this);
					shadow = topTypeView.findViewById(R.id.shadow);
					LinearLayout lin = (LinearLayout)topTypeView.findViewById(R.id.type_vector);
					// One tab per category, in order. Each tab is tagged with its LeftTypeData so
					// that the tag branch at the end of onClick can open that category.
					for(int i=0;i<dataSize;i++){
						LeftTypeData typeData = datas.get(i);
						TextView textView = new TextView(context);
						textView.setText(typeData.getName());
						textView.setTextColor(0xff666666);
						textView.setTextSize(16);
						// A 10dp margin on each side, converted to pixels for this screen.
						int margin = Common.Dp2Px(context, 10);
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.setMargins(margin, 0, margin, 0);
						textView.setLayoutParams(layout);
						lin.addView(textView);
						textView.setTag(typeData);
						textView.setOnClickListener(this);
					}
				// The expanded list shows the same names in the same order, so a clicked position
				// is also the index into datas.
				ArrayList<String> names = new ArrayList<String>();
				for(int i = 0;i<dataSize;i++)
					names.add(datas.get(i).getName());
				topTypes = (CustomListView)topTypeView.findViewById(R.id.tb_layout);
				SearchAdpter sa = new SearchAdpter(context,names);
				sa.setNoBg(true);
				topTypes.setAdapter(sa);
				// Starts collapsed. This call must come after topTypes, topScrollerTypes and
				// shadow are assigned, or setTopOpen would hit nulls.
				setTopOpen(false);
				topTypes.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LeftTypeData data = datas.get(position);
						Intent intent = new Intent();
						intent.setClass(context, TypesActivity.class);
						intent.putExtra("name", data.getName());
						intent.putExtra("id", data.getId());
						context.startActivity(intent);
					}
				});
				return topTypeView;
			}else
				return new View(context);
		}else
			return topTypeView;
	}
	
	/**
	 * Can only be called after the header is built. When open, the full list shows and the tab
	 * strip and shadow become INVISIBLE, so they keep their space. When closed, the list is GONE,
	 * so it takes no room.
	 */
	public void setTopOpen(boolean isOpen){
		if(isOpen){
			topTypes.setVisibility(View.VISIBLE);
			topScrollerTypes.setVisibility(View.INVISIBLE);
			shadow.setVisibility(View.INVISIBLE);
		}else{
			topTypes.setVisibility(View.GONE);
			topScrollerTypes.setVisibility(View.VISIBLE);
			shadow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if(position == 0){
			if(topContentView == null){
				topContentView = factory.inflate(R.layout.view_centerinfo, null);
				FrameLayout bannerLin = (FrameLayout)topContentView.findViewById(R.id.framelayout);
				banner = (ImageCycleView)bannerLin.findViewById(R.id.viewflow);
				LinearLayout b_txt = (LinearLayout)topContentView.findViewById(R.id.banner_txt);
				tbtt = (VTextCycleView)b_txt.findViewById(R.id.viewflow1);
				
				DrawCenterTextView yhqzb = (DrawCenterTextView)topContentView.findViewById(R.id.yhq_zb);
				yhqzb.setOnClickListener(this);
				DrawCenterTextView by_99 = (DrawCenterTextView)topContentView.findViewById(R.id.by_99);
				by_99.setOnClickListener(this);
				DrawCenterTextView fd_20 = (DrawCenterTextView)topContentView.findViewById(R.id.fd_20);
				fd_20.setOnClickListener(this);
				DrawCenterTextView new_today = (DrawCenterTextView)topContentView.findViewById(R.id.new_today);
				new_today.setOnClickListener(this);
			}
			// Called on every bind because the banner and headline data may arrive after the top
			// block was first inflated.
			initBanner();
			initTbtt();
			view = topContentView;
		}else{
			GoodInfoData data = null;
			GoodInfoData data1 = null;
			// Row p shows goods 2(p-1) and 2(p-1)+1. For example, row 3 shows goods 4 and 5.
			int curIndex =(position-1)*2;
			// Indices past the end leave data or data1 null; setDatas then skips the first cell or
			// hides the second.
			if(curIndex < goods.size()){
				data = goods.get(curIndex);
				if(curIndex+1 < goods.size()){
					data1 = goods.get(curIndex+1);
				}
			}
			// A convertView with no tag is not reused; a fresh goods row is inflated and given a
			// ViewHolder.
			if(view == null || view.getTag() == null){
				
				view = factory.inflate(R.layout.view_item_goods, null);
				 ViewHolder vh = new ViewHolder();
	                vh.imageView = (ImageView) view.findViewById(R.id.img);
	                vh.name = (TextView) view.findViewById(R.id.name);
	                vh.price = (TextView) view.findViewById(R.id.price);
	                vh.baoyou = (TextView)view.findViewById(R.id.baoyou);
	                vh.old_price = (TextView) view.findViewById(R.id.old_price);
	                // The strike-through flag is set once at inflation and stays on the recycled
	                // view.
	                vh.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
	                vh.get_quan = (TextView) view.findViewById(R.id.get_quan);
	                vh.ling_quan = (LinearLayout) view.findViewById(R.id.ling_quan);
	                vh.quan_val = (TextView) view.findViewById(R.id.quan_val);
	                vh.has_quan = (LinearLayout) view
							.findViewById(R.id.hasquan);
	                vh.buy = (TextView) view.findViewById(R.id.buy);
	                vh.toBuy = (TextView) view.findViewById(R.id.tobuy);
	                vh.qudao = (TextView)view.findViewById(R.id.qudao);
	                vh.renqi = (TextView)view.findViewById(R.id.renqi);
	                
	                vh.imageView1 = (ImageView) view.findViewById(R.id.img1);
	                vh.name1 = (TextView) view.findViewById(R.id.name1);
	                vh.price1 = (TextView) view.findViewById(R.id.price1);
	                vh.baoyou1 = (TextView)view.findViewById(R.id.baoyou1);
	                vh.old_price1 = (TextView) view.findViewById(R.id.old_price1);
	                vh.old_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
	                vh.get_quan1 = (TextView) view.findViewById(R.id.get_quan1);
	                vh.ling_quan1 = (LinearLayout) view.findViewById(R.id.ling_quan1);
	                vh.quan_val1 = (TextView) view.findViewById(R.id.quan_val1);
	                vh.has_quan1 = (LinearLayout) view
							.findViewById(R.id.hasquan1);
	                vh.buy1 = (TextView) view.findViewById(R.id.buy1);
	                vh.toBuy1 = (TextView) view.findViewById(R.id.tobuy1);
	                vh.qudao1 = (TextView)view.findViewById(R.id.qudao1);
	                vh.renqi1 = (TextView)view.findViewById(R.id.renqi1);
	                
	                vh.fir_item = (RelativeLayout)view.findViewById(R.id.first_item);
	                vh.sec_item = (RelativeLayout)view.findViewById(R.id.sec_item);
	                // Both cells report taps to this adapter, which reads the GoodInfoData tag.
	                // The tags are set again on every bind, so a recycled row points at its
	                // current goods.
	                vh.fir_item.setOnClickListener(MainListAdpter.this);
	                vh.sec_item.setOnClickListener(MainListAdpter.this);
	                vh.fir_item.setTag(data);
	                vh.sec_item.setTag(data1);
	                
	                view.setTag(vh);
	                setDatas(vh,data,data1);
			}else{
				ViewHolder vh = (ViewHolder) view.getTag();
				vh.fir_item.setTag(data);
				vh.sec_item.setTag(data1);
				setDatas(vh,data,data1);
			}
		}
		return view;
	}

	/**
	 * If data is null, the row is left as it was. The second cell is hidden when data1 is null.
	 */
	public void setDatas(ViewHolder vh,GoodInfoData data,GoodInfoData data1){
		if(data != null){
			ImageLoader.getInstance().displayImage(data.getImg_url(), vh.imageView, options);
			vh.name.setText(data.getName());
			// The shipping label is hidden when the text is null, empty or "不包邮" (no free
			// shipping); otherwise the text is shown as is.
			if(data.getYouhui() == null || data.getYouhui().equals("") || data.getYouhui().equals("不包邮")){
				vh.baoyou.setVisibility(View.GONE);
			}else{
				vh.baoyou.setVisibility(View.VISIBLE);
				vh.baoyou.setText(data.getYouhui());
			}
			// Prices show only when iid is positive. Each price string is parsed and reformatted
			// by StringUtil.floatStr; if parsing fails, for example on an empty string, the raw
			// text is kept.
			if(data.getIid() > 0){
				vh.old_price.setVisibility(View.VISIBLE);
				vh.price.setVisibility(View.VISIBLE);
				String old_price = data.getOld_price();
				try{
					old_price = StringUtil.floatStr(Float.parseFloat(old_price));
				}catch(Exception e){}
				vh.old_price.setText("￥"+old_price);
				String now_price = data.getPrice();
				try{
					now_price = StringUtil.floatStr(Float.parseFloat(now_price));
				}catch(Exception e){}
				vh.price.setText(now_price);
			}
			else{
				vh.old_price.setVisibility(View.INVISIBLE);
				vh.price.setVisibility(View.INVISIBLE);
			}
			// With a positive coupon value, say 5, the label reads "5元". Both coupon views are
			// tagged with the coupon URL, which onClick opens, and the plain buy label is hidden.
			// Otherwise the coupon views are hidden and the buy label is shown.
			if(data.getCoupon_value() > 0){
				vh.ling_quan.setVisibility(View.VISIBLE);
				vh.quan_val.setText(String.format("%d元", data.getCoupon_value()));
				vh.has_quan.setVisibility(View.VISIBLE);
				vh.toBuy.setVisibility(View.INVISIBLE);
				vh.ling_quan.setOnClickListener(this);
				vh.get_quan.setOnClickListener(this);
				vh.ling_quan.setTag(data.getYhqUrl());
				vh.get_quan.setTag(data.getYhqUrl());
			}else{
				vh.ling_quan.setVisibility(View.INVISIBLE);
				vh.has_quan.setVisibility(View.INVISIBLE);
				vh.toBuy.setVisibility(View.VISIBLE);
			}
			// The selected state is false for Tmall items and true for Taobao items, alongside the
			// matching label.
			if(data.isTmail()){
				vh.qudao.setSelected(false);
				vh.qudao.setText("天猫");
			}
			else{
				vh.qudao.setSelected(true);
				vh.qudao.setText("淘宝");
			}
			// Shows how many people have paid, formatted as "N人已付款".
			vh.renqi.setText(String.format("%s人已付款", data.getRenqi()));
			// The second cell repeats the first cell's rules with its own views.
			if(data1 == null)
				vh.sec_item.setVisibility(View.INVISIBLE);
			else{
				vh.sec_item.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data1.getImg_url(), vh.imageView1, options);
				if(!data1.isToday())
					vh.name1.setText(data1.getName());
				else{
					vh.name1.setText(data1.getName());
				}
				if(data1.getYouhui() == null || data1.getYouhui().equals("") || data1.getYouhui().equals("不包邮")){
					vh.baoyou1.setVisibility(View.GONE);
				}else{
					vh.baoyou1.setVisibility(View.VISIBLE);
					vh.baoyou1.setText(data1.getYouhui());
				}
				if(data1.getIid() > 0){
					vh.old_price1.setVisibility(View.VISIBLE);
					vh.price1.setVisibility(View.VISIBLE);
					String old_price = data1.getOld_price();
					try{
						old_price = StringUtil.floatStr(Float.parseFloat(old_price));
					}catch(Exception e){}
					vh.old_price1.setText("￥"+old_price);
					String now_price = data1.getPrice();
					try{
						now_price = StringUtil.floatStr(Float.parseFloat(now_price));
					}catch(Exception e){}
					vh.price1.setText(now_price);
				}else{
					vh.old_price1.setVisibility(View.INVISIBLE);
					vh.price1.setVisibility(View.INVISIBLE);
				}
				if(data1.getCoupon_value() > 0){
					vh.ling_quan1.setVisibility(View.VISIBLE);
					vh.quan_val1.setText(String.format("%d元", data1.getCoupon_value()));
					vh.has_quan1.setVisibility(View.VISIBLE);
					vh.toBuy1.setVisibility(View.INVISIBLE);
					vh.ling_quan1.setOnClickListener(this);
					vh.get_quan1.setOnClickListener(this);
					vh.ling_quan1.setTag(data1.getYhqUrl());
					vh.get_quan1.setTag(data1.getYhqUrl());
				}else{
					vh.ling_quan1.setVisibility(View.INVISIBLE);
					vh.has_quan1.setVisibility(View.INVISIBLE);
					vh.toBuy1.setVisibility(View.VISIBLE);
				}
				if(data1.isTmail()){
					vh.qudao1.setSelected(false);
					vh.qudao1.setText("天猫");
				}
				else{
					vh.qudao1.setSelected(true);
					vh.qudao1.setText("淘宝");
				}
				vh.renqi1.setText(String.format("%s人已付款", data1.getRenqi()));
			}
		}
	}
	
	/**
	 * Caches the view lookups for both cells of a goods row; the fields ending in 1 belong to the
	 * second cell.
	 */
	private static class ViewHolder{
		ImageView imageView;
		TextView name;
		TextView price;
		TextView old_price;
		TextView baoyou;
		TextView get_quan;
		LinearLayout ling_quan;
		TextView quan_val;
		LinearLayout has_quan;
		TextView buy;
		TextView toBuy;
		TextView qudao;
		TextView renqi;
		
		ImageView imageView1;
		TextView name1;
		TextView price1;
		TextView old_price1;
		TextView baoyou1;
		TextView get_quan1;
		LinearLayout ling_quan1;
		TextView quan_val1;
		LinearLayout has_quan1;
		TextView buy1;
		TextView toBuy1;
		TextView qudao1;
		TextView renqi1;
		
		RelativeLayout fir_item;
		RelativeLayout sec_item;
		
	}
	
	/**
	 * View ids are checked first: the coupon views, the category toggle and the four shortcut
	 * tiles. Only then is the tag's type examined, for category tabs and goods cells.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ling_quan || v.getId() == R.id.ling_quan1
				|| v.getId() == R.id.get_quan || v.getId() == R.id.get_quan1){
			// The tag is the coupon URL that setDatas stored on the view.
			String url = (String)v.getTag();
			Intent intent = new Intent(context,WebActivity.class);
			intent.putExtra("title", "领取优惠券");
			intent.putExtra("url", url);
			context.startActivity(intent);
			Common.umEventCouponClick(context);
		}else if(v.getId() == R.id.right_open){
			// The button's selected state records whether the full category list is expanded;
			// notifyDataSetChanged then redraws the list for the new header layout.
			ImageView iv = (ImageView)v;
			if(!iv.isSelected()){
				iv.setSelected(true);
				setTopOpen(true);
			}
			else{
				iv.setSelected(false);
				setTopOpen(false);
			}
			notifyDataSetChanged();
		}else if(v.getId() == R.id.yhq_zb){
			// Each of the four shortcut tiles opens TypesActivity with a fixed title and a fixed
			// id. The id is passed as a long, matching the long ids of the category tabs.
			Intent intent = new Intent();
			intent.setClass(context, TypesActivity.class);
			intent.putExtra("name", "优惠券直播");
			intent.putExtra("id", 100000l);
			context.startActivity(intent);
		}else if(v.getId() == R.id.by_99){
			Intent intent = new Intent();
			intent.setClass(context, TypesActivity.class);
			intent.putExtra("name", "9块9包邮");
			intent.putExtra("id", 100001l);
			context.startActivity(intent);
		}else if(v.getId() == R.id.fd_20){
			Intent intent = new Intent();
			intent.setClass(context, TypesActivity.class);
			intent.putExtra("name", "20元封顶");
			intent.putExtra("id", 100002l);
			context.startActivity(intent);
		}else if(v.getId() == R.id.new_today){
			Intent intent = new Intent();
			intent.setClass(context, TypesActivity.class);
			intent.putExtra("name", "今日上新");
			intent.putExtra("id", 100003l);
			context.startActivity(intent);
		}else{
			Object tag = v.getTag();
			// Taps on category tabs from the header strip arrive here through their LeftTypeData
			// tag.
			if(tag instanceof LeftTypeData){
				LeftTypeData data = (LeftTypeData) tag;
				Intent intent = new Intent();
				intent.setClass(context, TypesActivity.class);
				intent.putExtra("name", data.getName());
				intent.putExtra("id", data.getId());
				context.startActivity(intent);
			}else if(tag instanceof GoodInfoData){
				GoodInfoData data = (GoodInfoData)tag;
		        if (data != null) {
		            // Goods with a positive iid open the item detail page through TbHelper, which
		            // needs the context cast to Activity and passes 1 for Tmall or 0 otherwise.
		            // Their view count is recorded with the device's MAC address. Other goods open
		            // GoodsActivity and are counted with a null address.
		            if (data.getIid() > 0) {
		                TbHelper.showItemDetailPage((Activity)context, data.getUrl(), data.isTmail() ? 1 : 0, data.getShareInfo());
		                Data.http().addViewNum(context, data.getId(), Common.getMacAddress(context));
		                Common.umEventDetail(context);
		            } else {
		                Intent intent = new Intent(context,GoodsActivity.class);
		                intent.putExtra("id", data.getId());
		                context.startActivity(intent);
						Data.http().addViewNum(context, data.getId(), null);
		                Common.umEventZhuanchang(context);
		            }
		        }
			}
		}
	}
}
