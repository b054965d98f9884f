/*
 * Holds a feedback message whose fields are fixed in the constructor and only read afterwards.
 * There are no setters, so a new object is built for each submission.
 */
package com.melmebex.taobaoer.data.entity;

/**
 * A feedback to send; a null field is left out of the request.
 */
public class FeedbackData {
    private String mac;
    private String type;
    private String content;
    private String qq;
    private String phone;

    /**
     * Any argument may be null. The class comment states how a null field is treated when the
     * request is sent.
     */
    public FeedbackData(String mac, String type, String content, String qq, String phone) {
        this.mac = mac;
        this.type = type;
        this.content = content;
        this.qq = qq;
        this.phone = phone;
    }

    public String getMac() {
        return mac;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
}
