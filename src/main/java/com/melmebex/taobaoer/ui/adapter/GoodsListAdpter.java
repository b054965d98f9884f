/*
 * Shows a list of goods as rows of two cells each. getCount halves the list, rounding up. getView
 * inflates a two-cell row or reuses one, tags each cell with its good, and fills both cells
 * through setDatas. The adapter is also the click listener for every clickable view it binds.
 * Coupon views carry a URL tag and open a web page. Cell views carry their good and open either
 * the item detail page or GoodsActivity, then report a view. The list is replaced through
 * updataDatas. The context must be an Activity for the detail-page path in onClick.
 */
package com.melmebex.taobaoer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melmebex.taobaoer.utils.StringUtil;

import java.util.ArrayList;

public class GoodsListAdpter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater factory;

    /**
     * Null until updataDatas is first called, and getCount then reports zero rows. The caller's
     * list reference is held here, not copied.
     */
    private ArrayList<GoodInfoData> goods;

    private Context context;
    /**
     * The same placeholder is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk.
     */
    private DisplayImageOptions options;

    public GoodsListAdpter(Context context) {
        factory = LayoutInflater.from(context);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_loading)
                .showImageForEmptyUri(R.mipmap.default_loading)
                .showImageOnFail(R.mipmap.default_loading).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Swaps in the new list and notifies the list view, so it asks again for getCount and the
     * visible rows.
     */
    public void updataDatas(ArrayList<GoodInfoData> datas) {
        this.goods = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (goods == null)
            return 0;
        // Each row holds two goods, so an odd count needs one extra row. Example: 5 goods gives
        // 5/2 = 2, remainder 1, so 3 rows, and the last row has only a first cell.
        int gCnt = goods.size() / 2;
        boolean isMod = (goods.size()%2 != 0);
        if (isMod)
        {
            gCnt++;
        }
        return gCnt;
    }

    /**
     * The position is a row index; the row's first good, good 2n, is returned.
     */
    @Override
    public Object getItem(int position) {
        return goods.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodInfoData firData = null;
        GoodInfoData secData = null;
        // Row n shows goods 2n and 2n+1. Example with 5 goods at row 2: curIndex is 4, so firData
        // is goods[4], and 5 is not below 5, so secData stays null and setDatas hides the second
        // cell.
        int curIndex = position * 2;
        if (curIndex < goods.size()) {
            firData = goods.get(curIndex);
            if (curIndex + 1 < goods.size())
            secData = goods.get(curIndex + 1);
        }

        // A recycled view that has no holder in its tag is treated like a missing one and inflated
        // fresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = factory.inflate(R.layout.view_item_goods, null);

            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.baoyou = (TextView) convertView.findViewById(R.id.baoyou);

            holder.old_price = (TextView) convertView
                    .findViewById(R.id.old_price);
            // The strike-through flag is set once at inflation because the paint stays with the
            // view when the row is reused.
            holder.old_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.get_quan = (TextView) convertView.findViewById(R.id.get_quan);
            holder.ling_quan = (LinearLayout) convertView.findViewById(R.id.ling_quan);
            holder.quan_val = (TextView) convertView.findViewById(R.id.quan_val);
            holder.has_quan = (LinearLayout) convertView.findViewById(R.id.hasquan);

            holder.buy = (TextView) convertView.findViewById(R.id.buy);
            holder.toBuy = (TextView) convertView.findViewById(R.id.tobuy);
            holder.qudao = (TextView) convertView.findViewById(R.id.qudao);
            holder.renqi = (TextView) convertView.findViewById(R.id.renqi);

            holder.imageView1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.name1 = (TextView) convertView.findViewById(R.id.name1);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            holder.baoyou1 = (TextView) convertView.findViewById(R.id.baoyou1);

            holder.old_price1 = (TextView) convertView
                    .findViewById(R.id.old_price1);
            holder.old_price1.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.get_quan1 = (TextView) convertView.findViewById(R.id.get_quan1);
            holder.ling_quan1 = (LinearLayout) convertView.findViewById(R.id.ling_quan1);
            holder.quan_val1 = (TextView) convertView.findViewById(R.id.quan_val1);
            holder.has_quan1 = (LinearLayout) convertView.findViewById(R.id.hasquan1);

            holder.buy1 = (TextView) convertView.findViewById(R.id.buy1);
            holder.toBuy1 = (TextView) convertView.findViewById(R.id.tobuy1);
            holder.qudao1 = (TextView) convertView.findViewById(R.id.qudao1);
            holder.renqi1 = (TextView) convertView.findViewById(R.id.renqi1);

            holder.fir_item = (RelativeLayout) convertView.findViewById(R.id.first_item);
            holder.sec_item = (RelativeLayout) convertView.findViewById(R.id.sec_item);
            // Both cells share this adapter as listener. onClick tells coupon views apart by id
            // and otherwise reads the clicked view's tag as a GoodInfoData.
            holder.fir_item.setOnClickListener(this);
            holder.sec_item.setOnClickListener(this);

            // Tags are reset on every bind in both branches, so a reused row always points at the
            // goods it now shows.
            holder.fir_item.setTag(firData);
            holder.sec_item.setTag(secData);
            convertView.setTag(holder);

            setDatas(holder,firData,secData);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.fir_item.setTag(firData);
            holder.sec_item.setTag(secData);
            setDatas(holder,firData,secData);
        }
        return convertView;
    }

    /**
     * Binds one row. It returns at once if there is no first good, leaving the views as they were.
     * The second cell is hidden when secData is null.
     */
    public void setDatas(ViewHolder holder, GoodInfoData firData, GoodInfoData secData)
    {
        if (firData == null)
            return;

        ImageLoader.getInstance().displayImage(firData.getImg_url(), holder.imageView,
                options);

        holder.name.setText(firData.getName());

        // The badge appears only when youhui is non-null, non-empty and not the literal 不包邮. GONE
        // removes it from the layout entirely.
        if (firData.getYouhui() !=null &&
                !firData.getYouhui().equals("") &&
                !firData.getYouhui().equals("不包邮"))
        {
            holder.baoyou.setVisibility(View.VISIBLE);
            holder.baoyou.setText(firData.getYouhui());
        }
        else
        {
            holder.baoyou.setVisibility(View.GONE);
        }

        // A positive iid shows the prices. Otherwise they are INVISIBLE and keep their layout
        // space. The same iid test in onClick decides between the detail page and GoodsActivity.
        if (firData.getIid() > 0)
        {
            holder.old_price.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            String preStr = firData.getOld_price();
            // The text is parsed as a float and reformatted through StringUtil.floatStr. If
            // parsing throws, for example on non-numeric text, the unformatted string is kept.
            try {
                preStr = StringUtil.floatStr(Float.parseFloat(preStr));
            }
            catch (Exception e){

            }
            // Only the old price gets the ￥ prefix; the current price is shown bare.
            holder.old_price.setText("￥"+preStr);

            String prostr = firData.getPrice();
            try {
                prostr = StringUtil.floatStr(Float.parseFloat(prostr));
            }
            catch (Exception e){

            }
            holder.price.setText(prostr);
        }
        else
        {
            holder.old_price.setVisibility(View.INVISIBLE);
            holder.price.setVisibility(View.INVISIBLE);
        }

        // With a coupon, the coupon block replaces the to-buy label. The coupon URL is tagged on
        // both ling_quan and get_quan, so onClick can open it from either view.
        if (firData.getCoupon_value() > 0)
        {
            holder.ling_quan.setVisibility(View.VISIBLE);
            holder.quan_val.setText(String.format("%d元",firData.getCoupon_value()));
            holder.has_quan.setVisibility(View.VISIBLE);
            holder.toBuy.setVisibility(View.INVISIBLE);

            holder.ling_quan.setOnClickListener(this);
            holder.get_quan.setOnClickListener(this);
            holder.ling_quan.setTag(firData.getYhqUrl());
            holder.get_quan.setTag(firData.getYhqUrl());
        }
        else
        {
            holder.ling_quan.setVisibility(View.INVISIBLE);
            holder.has_quan.setVisibility(View.INVISIBLE);
            holder.toBuy.setVisibility(View.VISIBLE);
        }

        // The selected state is false for Tmall goods and true otherwise, alongside the matching
        // label text.
        if (firData.isTmail())
        {
            holder.qudao.setSelected(false);
            holder.qudao.setText("天猫");
        }
        else
        {
            holder.qudao.setSelected(true);
            holder.qudao.setText("淘宝");
        }

        // The %s format accepts whatever type getRenqi returns.
        holder.renqi.setText(String.format("%s人已付款",firData.getRenqi()));

        // set second data

        if (secData == null)
        {
            // INVISIBLE rather than GONE keeps the empty second cell's space in the row.
            holder.sec_item.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.sec_item.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(secData.getImg_url(), holder.imageView1,
                    options);

            if (!secData.isToday()) {
                holder.name1.setText(secData.getName());
            } else {
                holder.name1.setText(secData.getName());
            }

            if (secData.getYouhui() != null &&
                    !secData.getYouhui().equals("") &&
                    !secData.getYouhui().equals("不包邮")) {
                holder.baoyou1.setVisibility(View.VISIBLE);
                holder.baoyou1.setText(secData.getYouhui());
            } else {
                holder.baoyou1.setVisibility(View.GONE);
            }

            // Same price rules as the first cell: a positive iid shows both prices, and unparsable
            // text is shown unformatted.
            if (secData.getIid() > 0) {
                holder.old_price1.setVisibility(View.VISIBLE);
                holder.price1.setVisibility(View.VISIBLE);
                String preStr = secData.getOld_price();
                try {
                    preStr = StringUtil.floatStr(Float.parseFloat(preStr));
                } catch (Exception e) {

                }
                holder.old_price1.setText("￥" + preStr);

                String prostr = secData.getPrice();
                try {
                    prostr = StringUtil.floatStr(Float.parseFloat(prostr));
                } catch (Exception e) {

                }
                holder.price1.setText(prostr);

            } else {
                holder.old_price1.setVisibility(View.INVISIBLE);
                holder.price1.setVisibility(View.INVISIBLE);
            }

            // Same coupon rules as the first cell, using the views with the 1 suffix.
            if (secData.getCoupon_value() > 0) {
                holder.ling_quan1.setVisibility(View.VISIBLE);
                holder.quan_val1.setText(String.format("%d元", secData.getCoupon_value()));
                holder.has_quan1.setVisibility(View.VISIBLE);
                holder.toBuy1.setVisibility(View.INVISIBLE);

                holder.ling_quan1.setOnClickListener(this);
                holder.get_quan1.setOnClickListener(this);
                holder.ling_quan1.setTag(secData.getYhqUrl());
                holder.get_quan1.setTag(secData.getYhqUrl());
            } else {
                holder.ling_quan1.setVisibility(View.INVISIBLE);
                holder.has_quan1.setVisibility(View.INVISIBLE);
                holder.toBuy1.setVisibility(View.VISIBLE);
            }

            if (secData.isTmail()) {
                holder.qudao1.setSelected(false);
                holder.qudao1.setText("天猫");
            } else {
                holder.qudao1.setSelected(true);
                holder.qudao1.setText("淘宝");
            }

            holder.renqi1.setText(String.format("%s人已付款", secData.getRenqi()));
        }
    }
    /**
     * Coupon ids are checked first and the method returns, so a coupon click is never handled as a
     * goods click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ling_quan || v.getId() == R.id.ling_quan1 ||
                v.getId() == R.id.get_quan || v.getId() == R.id.get_quan1)
        {
            // 领取优惠券
            String url = (String)v.getTag();
            Intent intent = new Intent(context,WebActivity.class);
            intent.putExtra("title","领取优惠券");
            intent.putExtra("url",url);
            context.startActivity(intent);

            Common.umEventCouponClick(context);
            return;
        }

        // For cell clicks, the tag is the good that getView set on the cell, or null when the row
        // has no good there.
        GoodInfoData info = (GoodInfoData)v.getTag();
        if (info != null) {
            if (info.getIid() > 0) {
                // The Tmall flag is passed as 1 or 0. The cast fails if the adapter was built with
                // a context that is not an Activity.
                TbHelper.showItemDetailPage((Activity) context, info.getUrl(), info.isTmail()? 1 : 0,
                        info.getShareInfo());
                // The detail path reports the view with the device MAC address, while the
                // GoodsActivity path below passes null in its place.
                Data.http().addViewNum(context, info.getId(), Common.getMacAddress(context));
                Common.umEventDetail(context);
            } else {
                Intent intent = new Intent(context, GoodsActivity.class);
                intent.putExtra("id", info.getId());
                context.startActivity(intent);
                Data.http().addViewNum(context, info.getId(), null);
                Common.umEventZhuanchang(context);
            }
        }
    }

    /**
     * Fields without a suffix belong to the first cell and fields ending in 1 to the second. The
     * holder is stored as the row's tag, so the view lookups run once per inflation.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView name, price, baoyou,old_price,get_quan,quan_val,buy,qudao,renqi;
        TextView name1, price1, baoyou1,old_price1,get_quan1,quan_val1,buy1,qudao1,renqi1;
        LinearLayout ling_quan;
        LinearLayout has_quan;
        TextView toBuy;
        RelativeLayout fir_item;

        ImageView imageView1;
        LinearLayout ling_quan1;
        LinearLayout has_quan1;
        TextView toBuy1;
        RelativeLayout sec_item;
    }
}
