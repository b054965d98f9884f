/*
 * Holds one product listing as a plain mutable bean that is filled through setters and read back
 * through getters. Two members do more than store a value: setYouhui keeps only the literal "包邮",
 * and getShareInfo builds a ShareData from the url, img_url and name fields. The static test
 * method builds identical sample listings, and MainData.test uses them to fill its goods list.
 */
package com.melmebex.taobaoer.data.entity;

import java.util.ArrayList;

public class GoodInfoData {
    private long id;
    private long iid;
    private String img_url;
    private String youhui;
    private String name;
    private String price;
    private String old_price;
    private String renqi;
    private int same_cnt;
    private boolean isLimitTime;
    private boolean isToday;
    private boolean isTmail;
    private String url;
    private String yhqUrl;
    private int coupon_value;
    private String subTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        // Any other value, including null, is dropped and the field keeps what it held before. On
        // a new object that is null, so setYouhui("x") after setYouhui("包邮") still leaves "包邮".
        if (youhui != null && youhui.equals("包邮")) {
            this.youhui = youhui;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRenqi() {
        return renqi;
    }

    public void setRenqi(String renqi) {
        this.renqi = renqi;
    }

    public int getSame_cnt() {
        return same_cnt;
    }

    public void setSame_cnt(int same_cnt) {
        this.same_cnt = same_cnt;
    }

    public boolean isLimitTime() {
        return isLimitTime;
    }

    public void setIsLimitTime(boolean isLimitTime) {
        this.isLimitTime = isLimitTime;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    /**
     * Returns cnt separate listings with identical sample values, and a cnt of zero or less yields
     * an empty list. The id, iid, url, yhqUrl, subTitle, coupon_value and isTmail fields stay at
     * their defaults, so getShareInfo on these objects gives a null link.
     */
    public static ArrayList<GoodInfoData> test(int cnt) {
        ArrayList<GoodInfoData> goods = new ArrayList<GoodInfoData>();
        for (int i = 0; i < cnt; i++) {
            GoodInfoData good = new GoodInfoData();
            good.setImg_url("http://images.example//data//upload//banner//1605//18//573c38a580b19.jpg");
            good.setYouhui("包邮");
            good.setIsLimitTime(false);
            good.setIsToday(true);
            good.setName("春季爆款衣服真是非常漂亮好看让你无法拒绝");
            good.setPrice("10.8");
            good.setOld_price("299.99f");
            good.setSame_cnt(10);
            good.setRenqi("500");
            goods.add(good);
        }
        return goods;
    }

    public boolean isTmail() {
        return isTmail;
    }

    public void setIsTmail(boolean isTmail) {
        this.isTmail = isTmail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYhqUrl() {
        return yhqUrl;
    }

    public void setYhqUrl(String yhqUrl) {
        this.yhqUrl = yhqUrl;
    }

    /**
     * Builds a new ShareData on every call with a fixed title. The link, image and text are read
     * from url, img_url and name when the method is called, so a null field passes through
     * unchanged, and later setter calls do not alter a share that was already returned.
     */
    public ShareData getShareInfo() {
        ShareData share = new ShareData();
        share.setTitle("限时抢购");
        share.setLink(getUrl());
        share.setImg_path(getImg_url());
        share.setText(getName());
        return share;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(int coupon_value) {
        this.coupon_value = coupon_value;
    }
}
