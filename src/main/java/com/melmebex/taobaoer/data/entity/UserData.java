/*
 * Keeps per-user state: a banner list, version-update info with its message, a CuXiaoData and an
 * id that starts at -1. nextBannerId and curBannerData look up banners by getData_id. The first
 * steps through the list in a cycle, and the second fetches the matching banner.
 */
package com.melmebex.taobaoer.data.entity;

import java.util.ArrayList;

public class UserData {

    /**
     * Starts null, unlike activitys, and stays null until setBannerDatas is called. Both lookup
     * methods return null while it is null or empty.
     */
    private ArrayList<BannerData> banners;
    private UpdateVerData updateVerData;
    private boolean isVersionHasUpdate = false;
    private String updateStr = "(已是最新版本)";
    private long analysisTimeId = -1;
    private ArrayList<BannerData> activitys = new ArrayList<BannerData>();
    private CuXiaoData cuXiaoData = new CuXiaoData();

    public CuXiaoData getCuXiaoData() {
        return cuXiaoData;
    }

    public void setCuXiaoData(CuXiaoData cuXiaoData) {
        this.cuXiaoData = cuXiaoData;
    }

    public boolean isVersionHasUpdate() {
        return isVersionHasUpdate;
    }

    public void setIsVersionHasUpdate(boolean isVersionHasUpdate) {
        this.isVersionHasUpdate = isVersionHasUpdate;
    }

    public String getUpdateStr() {
        return updateStr;
    }

    public void setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
    }

    public long getAnalysisTimeId() {
        return analysisTimeId;
    }

    public void setAnalysisTimeId(long analysisTimeId) {
        this.analysisTimeId = analysisTimeId;
    }

    public ArrayList<BannerData> getBannerDatas() {
        return banners;
    }

    public void setBannerDatas(ArrayList<BannerData> bannerDatas) {
        this.banners = bannerDatas;
    }

    public ArrayList<BannerData> getActivitys() {
        return activitys;
    }

    public void setActivitys(ArrayList<BannerData> activitys) {
        this.activitys = activitys;
    }

    public UpdateVerData getUpdateVerData() {
        return updateVerData;
    }

    public void setUpdateVerData(UpdateVerData updateVerData) {
        this.updateVerData = updateVerData;
    }

    /**
     * Finds the first banner whose id matches and returns the one after it, wrapping to the first
     * banner after the last. If no banner matches, pos stays 0, so the second banner is returned,
     * or the first when there is only one. For ids [5, 7, 9]: id 7 gives 9, id 9 gives 5, and id 4
     * gives 7.
     */
    public BannerData nextBannerId(long id) {
        if (banners != null && banners.size() > 0) {
            int pos = 0;
            for (int i = 0; i < banners.size(); i++) {
                BannerData bd = banners.get(i);
                if (bd.getData_id() == id) {
                    pos = i;
                    break;
                }
            }
            if (banners.size() > pos + 1) {
                return banners.get(pos + 1);
            } else {
                return banners.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the first banner with a matching id, so with duplicate ids the earlier one wins, or
     * null when none matches.
     */
    public BannerData curBannerData(long id) {
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                BannerData data = banners.get(i);
                if(data.getData_id() == id) {
                    return data;
                }
            }
        }
        return null;
    }
}
