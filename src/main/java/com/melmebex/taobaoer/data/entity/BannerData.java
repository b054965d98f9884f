/*
 * Holds one item parsed by JsonParse.parseActivitys, used both for carousel banners and for
 * activity blocks. It is a plain holder with a getter and a setter for each field.
 */
package com.melmebex.taobaoer.data.entity;

/**
 * A banner of the home carousel (data_id is its topic) or an activity block.
 */
public class BannerData {
    private long id;
    /**
     * BannerGoodsActivity passes the next banner's data_id on as the next topic to open.
     */
    private long data_id;
    private String name;
    private String text;
    private String url;
    /**
     * Filled from the JSON key "image", and shown as the topic picture on the banner's page.
     */
    private String imgUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getData_id() {
        return data_id;
    }

    public void setData_id(long data_id) {
        this.data_id = data_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
