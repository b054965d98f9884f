/*
 * Shows the goods of one banner topic as a single-section list: a header of tabs with one tab per
 * goods type, rows that each hold two goods, and a last row whose button opens the next topic.
 * updataDatas stores the topic and selects the first type. getSectionCount, getCountForSection and
 * getItemView then read curTypeDatas, and setDatas fills a row's two cells through a ViewHolder.
 * Checking a tab runs onCheckedChanged, which changes curTypeDatas and refreshes the list. onClick
 * sends coupon, next-topic and goods clicks to other screens. updataDatas must run with non-null
 * data before getTopImg or the header is requested, because both read datas without a null check.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.entity.BannerGoodsData;
import com.melmebex.taobaoer.data.entity.GoodInfoData;
import com.melmebex.taobaoer.ui.activity.BannerGoodsActivity;
import com.melmebex.taobaoer.ui.activity.WebActivity;
import com.melmebex.taobaoer.ui.view.TbHelper;
import com.melmebex.taobaoer.ui.view.ViewUtils;
import com.melmebex.taobaoer.ui.view.widget.SectionedBaseAdapter;
import com.melmebex.taobaoer.utils.Common;
import com.melmebex.taobaoer.utils.StringUtil;

public class BannerGoodsListAdpter extends SectionedBaseAdapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LayoutInflater factory;
    private BannerGoodsData datas;
    /**
     * Type whose goods are listed. Only selectType assigns it, and while it is null
     * getCountForSection returns 0, so no rows appear.
     */
    private BannerGoodsData.BannerTypeData curTypeDatas;
    private DisplayImageOptions options;
    /**
     * Tab header, inflated on the first getSectionHeaderView call and returned unchanged
     * afterwards, also by getHeader.
     */
    private View typeChooseView;
    private Context context;
    /**
     * Tab last checked; onCheckedChanged unchecks it itself when another tab becomes checked.
     */
    private RadioButton curRadioButton;

    public BannerGoodsListAdpter(Context context) {
        factory = LayoutInflater.from(context);
        this.context = context;
        // Shared by every goods image in setDatas: one placeholder for loading, an empty URI and
        // failure, with caching in memory and on disk and EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_loading)
                .showImageForEmptyUri(R.mipmap.default_loading)
                .showImageOnFail(R.mipmap.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * A non-null topic resets the list to its first type and redraws it, so the type chosen before
     * is dropped. A null topic still replaces datas but skips both steps.
     */
    public void updataDatas(BannerGoodsData bannerGoodsData) {
        this.datas = bannerGoodsData;
        if (datas != null) {
            selectType(0);
            notifyDataSetChanged();
        }
    }

    public View getHeader() {
        return typeChooseView;
    }

    /**
     * Inflates a new parent-less ImageView on each call and loads the topic picture into it, using
     * its own placeholder rather than options. datas must be non-null.
     */
    public ImageView getTopImg() {
        ImageView img = (ImageView) factory.inflate(R.layout.view_item_banner_img, null);
        ImageLoader.getInstance().displayImage(this.datas.getPic_url(), img, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ban_4)
                .showImageForEmptyUri(R.mipmap.ban_4)
                .showImageOnFail(R.mipmap.ban_4)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)

                .build());
        return img;
    }

    /**
     * Fills the left cell from data1 and the right cell from data2. When data1 is null nothing is
     * touched, so a recycled row keeps what it showed before.
     */
    public void setDatas(ViewHolder holder, GoodInfoData data1, GoodInfoData data2) {
        if (data1 != null) {
            ImageLoader.getInstance().displayImage(data1.getImg_url(), holder.imageView, options);
            holder.name.setText(data1.getName());
            // The shipping note shows only for a non-empty value other than "不包邮"; otherwise it is
            // GONE and frees its space.
            if (data1.getYouhui() != null && !data1.getYouhui().equals("") && !data1.getYouhui().equals("不包邮")) {
                holder.baoyou.setVisibility(View.VISIBLE);
                holder.baoyou.setText(data1.getYouhui());
            } else {
                holder.baoyou.setVisibility(View.GONE);
            }

            // An iid of 0 or less hides both prices; any other shows them.
            if (data1.getIid() > 0) {
                holder.old_price.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                String old_price = data1.getOld_price();
                // Reformats the number through StringUtil.floatStr. If parsing throws, including
                // on a null price, the raw string is shown unchanged.
                try {
                    old_price = StringUtil.floatStr(Float.parseFloat(old_price));
                } catch (Exception e) {
                }
                // Only the old price gets the ￥ prefix; the current price below is set without it.
                holder.old_price.setText("￥" + old_price);
                String now_price = data1.getPrice();
                try {
                    now_price = StringUtil.floatStr(Float.parseFloat(now_price));
                } catch (Exception e) {
                }
                holder.price.setText(now_price);
            } else {
                holder.old_price.setVisibility(View.INVISIBLE);
                holder.price.setVisibility(View.INVISIBLE);
            }

            // A positive coupon value shows the coupon block with its amount, for example 5
            // becomes "5元", and hides the plain buy label.
            if (data1.getCoupon_value() > 0) {
                holder.ling_quan.setVisibility(View.VISIBLE);
                holder.quan_val.setText(String.format("%d元", data1.getCoupon_value()));
                holder.has_quan.setVisibility(View.VISIBLE);
                holder.toBuy.setVisibility(View.INVISIBLE);

                holder.ling_quan.setOnClickListener(this);
                holder.get_quan.setOnClickListener(this);
                // Both coupon views carry the coupon URL as their tag, which onClick reads to open
                // the web page.
                holder.ling_quan.setTag(data1.getYhqUrl());
                holder.get_quan.setTag(data1.getYhqUrl());
            } else {
                holder.ling_quan.setVisibility(View.INVISIBLE);
                holder.has_quan.setVisibility(View.INVISIBLE);
                holder.toBuy.setVisibility(View.VISIBLE);
            }
            // The selected flag is false for Tmail goods and true for all others, and each is
            // paired with its own channel label.
            if (data1.isTmail()) {
                holder.qudao.setSelected(false);
                holder.qudao.setText("天猫");
            } else {
                holder.qudao.setSelected(true);
                holder.qudao.setText("淘宝");
            }

            holder.renqi.setText(String.format("%s人已付款", data1.getRenqi()));
            // An odd last goods leaves the right cell empty. INVISIBLE rather than GONE keeps that
            // cell's layout space.
            if (data2 == null) {
                holder.sec_item.setVisibility(View.INVISIBLE);
            } else {
                // Applies the same rules to the right cell as the left cell above, using the views
                // whose names end in 1.
                holder.sec_item.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data2.getImg_url(), holder.imageView1, options);

                if (!data2.isToday()) {
                    holder.name1.setText(data2.getName());
                } else {
                    holder.name1.setText(data2.getName());
                }
                if (data2.getYouhui() != null && !data2.getYouhui().equals("")
                        && !data2.getYouhui().equals("不包邮")) {
                    holder.baoyou1.setVisibility(View.VISIBLE);
                    holder.baoyou1.setText(data2.getYouhui());
                } else {
                    holder.baoyou1.setVisibility(View.GONE);
                }

                if (data2.getIid() > 0) {
                    holder.old_price1.setVisibility(View.VISIBLE);
                    holder.price1.setVisibility(View.VISIBLE);
                    String old_price = data2.getOld_price();
                    try {
                        old_price = StringUtil.floatStr(Float.parseFloat(old_price));
                    } catch (Exception e) {
                    }
                    holder.old_price1.setText("￥" + old_price);
                    String now_price = data2.getPrice();
                    try {
                        now_price = StringUtil.floatStr(Float.parseFloat(now_price));
                    } catch (Exception e) {
                    }
                    holder.price1.setText(now_price);
                } else {
                    holder.old_price1.setVisibility(View.INVISIBLE);
                    holder.price1.setVisibility(View.INVISIBLE);
                }
                if (data2.getCoupon_value() > 0) {
                    holder.ling_quan1.setVisibility(View.VISIBLE);
                    holder.quan_val1.setText(String.format("%d元", data2.getCoupon_value()));
                    holder.has_quan1.setVisibility(View.VISIBLE);
                    holder.toBuy1.setVisibility(View.INVISIBLE);

                    holder.ling_quan1.setOnClickListener(this);
                    holder.get_quan1.setOnClickListener(this);
                    holder.ling_quan1.setTag(data2.getYhqUrl());
                    holder.get_quan1.setTag(data2.getYhqUrl());
                } else {
                    holder.ling_quan1.setVisibility(View.INVISIBLE);
                    holder.has_quan1.setVisibility(View.INVISIBLE);
                    holder.toBuy1.setVisibility(View.VISIBLE);
                }
                if (data2.isTmail()) {
                    holder.qudao1.setSelected(false);
                    holder.qudao1.setText("天猫");
                } else {
                    holder.qudao1.setSelected(true);
                    holder.qudao1.setText("淘宝");
                }
                holder.renqi1.setText(String.format("%s人已付款", data2.getRenqi()));
            }
        }
    }

    /**
     * Leaves curTypeDatas as it was when the type list is null, is empty, or index is past its
     * end. datas must be non-null and index non-negative, since a negative index reaches List.get.
     */
    public void selectType(int index) {
        if (datas.getBannerGoods() != null && datas.getBannerGoods().size() > 0) {
            if (index < datas.getBannerGoods().size()) {
                curTypeDatas = datas.getBannerGoods().get(index);
            }
        }
    }

    /**
     * Returns the boxed position, not a goods object; getItemId also returns the position.
     */
    @Override
    public Object getItem(int section, int position) {
        return position;
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    /**
     * One section whenever the topic has at least one type, otherwise none.
     */
    @Override
    public int getSectionCount() {
        if (datas != null && datas.getBannerGoods() != null && datas.getBannerGoods().size() > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Counts rows at two goods per row plus one footer row, and ignores the section. 6 goods give
     * 3 + 1 = 4 rows. 5 goods give 2 + 2 = 4 rows: two full rows, one half row and the footer. 0
     * goods give 1 row, the footer alone.
     */
    @Override
    public int getCountForSection(int section) {
        int count = 0;
        if (curTypeDatas != null && curTypeDatas.goods != null) {
            count = curTypeDatas.goods.size() / 2;
            if (curTypeDatas.goods.size() % 2 == 0) {
                count++;
            } else {
                count += 2;
            }
        }
        return count;
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        View customView = null;
        // The last position is the footer. getCountForSection ignores its argument, so passing 1
        // still yields the row count. The footer is inflated anew each time, and onClick handles
        // its button as next_types.
        if (position == getCountForSection(1) - 1) {
            customView = factory.inflate(R.layout.view_goods_bottom, null);
            Button btn = (Button) customView.findViewById(R.id.next_types);
            btn.setOnClickListener(this);
        } else {
            GoodInfoData data1 = null;
            GoodInfoData data2 = null;
            // Goods are paired by position, so position 2 takes goods 4 and 5. With 5 goods, goods
            // 4 becomes data1 and data2 stays null, because 4 is not below 5 - 1.
            int curIndex = position * 2;
            if (curIndex < curTypeDatas.goods.size()) {
                data1 = curTypeDatas.goods.get(curIndex);
                if (curIndex < curTypeDatas.goods.size() - 1) {
                    data2 = curTypeDatas.goods.get(curIndex + 1);
                }
            }
            // Only a tagged view is reused. The footer view gets no tag here, so a footer handed
            // back for recycling leads to a new row rather than a cast.
            if (view != null && view.getTag() != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // Retagging the cells before binding makes a click open the goods now shown.
                holder.fir_item.setTag(data1);
                holder.sec_item.setTag(data2);
                setDatas(holder, data1, data2);
                customView = view;
            } else {
                // For a new row, every cell view is looked up once and kept in a ViewHolder stored
                // as the row's tag.
                customView = factory.inflate(R.layout.view_item_goods, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) customView.findViewById(R.id.img); // 商品图
                holder.name = (TextView) customView.findViewById(R.id.name); // 商品名
                holder.price = (TextView) customView.findViewById(R.id.price); // 商品优惠价
                holder.baoyou = (TextView) customView.findViewById(R.id.baoyou); // 是否包邮
                holder.old_price = (TextView) customView.findViewById(R.id.old_price); // 商品原价
                holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 商品原价删除指示
                holder.get_quan = (TextView) customView.findViewById(R.id.get_quan); // 领取优惠券
                holder.ling_quan = (LinearLayout) customView.findViewById(R.id.ling_quan); // 领券布局
                holder.quan_val = (TextView) customView.findViewById(R.id.quan_val); // 优惠券数额
                holder.has_quan = (LinearLayout) customView.findViewById(R.id.hasquan); // 有券布局
                holder.buy = (TextView) customView.findViewById(R.id.buy);
                holder.toBuy = (TextView) customView.findViewById(R.id.tobuy); // 去购买
                holder.qudao = (TextView) customView.findViewById(R.id.qudao); // 购买渠道

                holder.renqi = (TextView) customView.findViewById(R.id.renqi);

                holder.imageView1 = (ImageView) customView.findViewById(R.id.img1);
                holder.name1 = (TextView) customView.findViewById(R.id.name1);
                holder.price1 = (TextView) customView.findViewById(R.id.price1);
                holder.baoyou1 = (TextView) customView.findViewById(R.id.baoyou1);
                holder.old_price1 = (TextView) customView.findViewById(R.id.old_price1);
                holder.old_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.get_quan1 = (TextView) customView.findViewById(R.id.get_quan1);
                holder.ling_quan1 = (LinearLayout) customView.findViewById(R.id.ling_quan1);
                holder.quan_val1 = (TextView) customView.findViewById(R.id.quan_val1);
                holder.has_quan1 = (LinearLayout) customView.findViewById(R.id.hasquan1);
                holder.buy1 = (TextView) customView.findViewById(R.id.buy1);
                holder.toBuy1 = (TextView) customView.findViewById(R.id.tobuy1);
                holder.qudao1 = (TextView) customView.findViewById(R.id.qudao1);
                holder.renqi1 = (TextView) customView.findViewById(R.id.renqi1);

                holder.fir_item = (RelativeLayout) customView.findViewById(R.id.first_item);
                holder.sec_item = (RelativeLayout) customView.findViewById(R.id.sec_item);

                // Clicks on both cells reach the last branch of onClick, which reads their
                // GoodInfoData tag; a null tag does nothing there.
                holder.fir_item.setOnClickListener(this);
                holder.sec_item.setOnClickListener(this);
                holder.fir_item.setTag(data1);
                holder.sec_item.setTag(data2);
                customView.setTag(holder);
                setDatas(holder, data1, data2);
            }
        }
        return customView;
    }

    /**
     * Builds the tabs once, one per type. Later calls return the same view whatever the current
     * data.
     */
    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        if (typeChooseView == null) {
            typeChooseView = factory.inflate(R.layout.view_item_banner_types, null);
            LinearLayout lin = (LinearLayout) typeChooseView.findViewById(R.id.type_vector);
            DisplayMetrics dm = Common.getScreenMet(context);
            boolean isTwo = datas.getBannerGoods().size() == 2;
            for (int i = 0; i < datas.getBannerGoods().size(); i++) {
                BannerGoodsData.BannerTypeData typeData = datas.getBannerGoods().get(i);
                View tabView = factory.inflate(R.layout.view_item_banner_type_txt, null);
                // Each tab is 45dp tall. It is half the screen wide when there are exactly two
                // types, otherwise a third: a 1080-pixel screen gives 540 pixels for two types and
                // 360 for any other count.
                int height = Common.Dp2Px(context, 45.0f);
                int width;
                if (isTwo) {
                    width = dm.widthPixels / 2;
                } else {
                    width = dm.widthPixels / 3;
                }

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                if (i == 0) {
                    tabView.findViewById(R.id.leftLine).setVisibility(View.INVISIBLE);
                }
                RadioButton rb = (RadioButton) tabView.findViewById(R.id.rd);
                rb.setOnCheckedChangeListener(this);
                rb.setText(typeData.name);
                // The tab index is stored as a String tag and parsed back in onCheckedChanged.
                rb.setTag(String.valueOf(i));
                lin.addView(tabView, lp);
                // Resets the current type to the first one while building, so the first tab is the
                // one checked below.
                if (i == 0) {
                    selectType(0);
                }
                // The listener is attached above, so if checking this tab changes its state,
                // onCheckedChanged also runs and refreshes the list.
                if (curTypeDatas == typeData) {
                    rb.setChecked(true);
                    curRadioButton = rb;
                } else {
                    rb.setChecked(false);
                }
            }
        }
        return typeChooseView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ling_quan || v.getId() == R.id.ling_quan1 || v.getId() == R.id.get_quan
                || v.getId() == R.id.get_quan1) {
            // The tag is the coupon URL set in setDatas. It opens in WebActivity under a fixed
            // title, and then a coupon-click event is recorded.
            String url = (String) v.getTag();
            Intent intent = new Intent(this.context, WebActivity.class);
            intent.putExtra("title", "领取优惠券");
            intent.putExtra("url", url);
            this.context.startActivity(intent);
            Common.umEventCouponClick(context);
        } else if (v.getId() == R.id.next_types) {
            // A positive next-topic id opens that topic in a new BannerGoodsActivity and finishes
            // this one, which needs the context to be an Activity. Otherwise a toast says there
            // are no more topics.
            if (datas.getNext_topicId() > 0) {
                Intent intent = new Intent(context, BannerGoodsActivity.class);
                intent.putExtra("id", datas.getNext_topicId());
                this.context.startActivity(intent);
                ((Activity) this.context).finish();

            } else {
                ViewUtils.showToast(context, "没有更多的专题哦~");
            }
        } else {
            // Any other view is a goods cell. This opens the detail page with 1 for Tmail goods
            // and 0 otherwise, then calls addViewNum with the goods id and the device MAC address
            // and records a detail event. context must be an Activity.
            GoodInfoData data = (GoodInfoData) v.getTag();
            if (data != null) {
                TbHelper.showItemDetailPage((Activity) context, data.getUrl(), data.isTmail() ? 1 : 0,
                        data.getShareInfo());
                Data.http().addViewNum(context, data.getId(), Common.getMacAddress(context));
                Common.umEventDetail(context);
            }
        }
    }

    /**
     * Views of one row: the left cell's fields have plain names, and the right cell's fields have
     * the same names ending in 1.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView name, price, baoyou, get_quan, quan_val, buy, toBuy, old_price, qudao;
        LinearLayout ling_quan, has_quan;
        TextView renqi;
        TextView renqi1;
        ImageView imageView1;
        TextView name1, price1, baoyou1, get_quan1, quan_val1, buy1, toBuy1, old_price1, qudao1;
        LinearLayout ling_quan1, has_quan1;
        RelativeLayout fir_item, sec_item;
    }

    /**
     * Acts only when a tab becomes checked. It unchecks the previous tab, whose own callback then
     * arrives with isChecked false and is ignored. It then selects the type from the tag, so "2"
     * selects type 2, and redraws the list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != null && isChecked) {
            if (curRadioButton != null && curRadioButton.isChecked()) {
                curRadioButton.setChecked(false);
            }
            curRadioButton = (RadioButton) buttonView;
            selectType(Integer.parseInt((String) buttonView.getTag()));
            notifyDataSetChanged();
        }
    }
}
