/*
 * Holds what the topic page shows. The parser fills only the tab list. BannerGoodsActivity adds
 * the picture and the next topic id before the adapter gets the object.
 */
package com.melmebex.taobaoer.data.entity;

import java.util.ArrayList;

/**
 * A banner's topic: its picture, the topic that follows it and its tabs of goods.
 */
public class BannerGoodsData {
    private String pic_url;
    /**
     * Stays 0 when no banner follows the current one, because the activity sets it only when there
     * is a next banner.
     */
    private long next_topicId;
    private ArrayList<BannerTypeData> bannerGoods;

    /**
     * Holds one tab of the topic: its name and the goods parsed from that tab's items.
     */
    public static class BannerTypeData {
        public String name;
        public ArrayList<GoodInfoData> goods;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getNext_topicId() {
        return next_topicId;
    }

    public void setNext_topicId(long next_topicId) {
        this.next_topicId = next_topicId;
    }

    public ArrayList<BannerTypeData> getBannerGoods() {
        return bannerGoods;
    }

    public void setBannerGoods(ArrayList<BannerTypeData> bannerGoods) {
        this.bannerGoods = bannerGoods;
    }
}
