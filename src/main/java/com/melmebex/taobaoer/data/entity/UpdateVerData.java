/*
 * Holds the server's newest release: a display name, a numeric code, notes and a download link. It
 * is a plain holder with a getter and a setter for each field and no logic of its own.
 */
package com.melmebex.taobaoer.data.entity;

/**
 * The newest version of the app on the server.
 */
public class UpdateVerData {
    private String ver_name;
    /**
     * An int code, so comparing releases is a number comparison rather than a string comparison of
     * ver_name.
     */
    private int ver_code;
    private String content;
    private String downloadUrl;

    public String getVer_name() {
        return ver_name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public int getVer_code() {
        return ver_code;
    }

    public void setVer_code(int ver_code) {
        this.ver_code = ver_code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
