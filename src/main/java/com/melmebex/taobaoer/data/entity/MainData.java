/*
 * Groups the content of one screen: two banner lists, a goods list and an update message. The
 * getters and setters hand over these objects by reference without copying them, so changing a
 * returned list changes the stored one. The static test method fills the object with sample
 * content built here and by GoodInfoData.test.
 */
package com.melmebex.taobaoer.data.entity;

import java.util.ArrayList;

public class MainData {
    private ArrayList<BannerData> banners;
    private ArrayList<GoodInfoData> goods;
    private String updateStr;
    private ArrayList<BannerData> activitys;

    /**
     * Builds four banners that share one image and fetches 50 goods from GoodInfoData.test. The
     * activitys field is left null, so callers of getActivitys on this sample must handle null.
     */
    public static MainData test() {
        MainData data = new MainData();
        ArrayList<BannerData> banners = new ArrayList<BannerData>();
        data.setUpdateStr("每天100款新品，10点更新");
        for (int i = 0; i < 4; i++) {
            BannerData banner = new BannerData();
            banner.setImgUrl("http://banners.example/Uploads/Picture/2016-03-02/56d6455cb9379.png");
            banners.add(banner);
        }
        data.setBanners(banners);
        data.setGoods(GoodInfoData.test(50));
        return data;
    }

    public ArrayList<BannerData> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerData> banners) {
        this.banners = banners;
    }

    public ArrayList<GoodInfoData> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodInfoData> goods) {
        this.goods = goods;
    }

    public String getUpdateStr() {
        return updateStr;
    }

    public void setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
    }

    public ArrayList<BannerData> getActivitys() {
        return activitys;
    }

    public void setActivitys(ArrayList<BannerData> activitys) {
        this.activitys = activitys;
    }
}
