/*
 * Gathers, in one static factory call, the device and app facts that the reports send: the OS
 * release, model, ANDROID_ID, version name, package name, app label, channel and Wi-Fi state.
 * Every field is set only by create and read through getters, so a built object never changes.
 */
package com.melmebex.taobaoer.data.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.melmebex.taobaoer.utils.Common;

/**
 * What the activation and online reports tell of this device and app.
 */
public class AnalysisData {
    private String android_version;
    private String deviceId;
    private String phoneType;
    private String app_version;
    private String appName;
    private String appQudao;
    private String wifi;
    private String packageName;

    /**
     * The channel is the manifest's UMENG_CHANNEL; wifi is "1" on a Wi-Fi network, else "0".
     */
    public static AnalysisData create(Context context) {
        AnalysisData data = new AnalysisData();
        data.android_version = Build.VERSION.RELEASE;
        // ANDROID_ID, read through the content resolver, may be null on some devices.
        data.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        data.phoneType = Build.MODEL;
        data.app_version = Common.getVersionName(context);
        data.packageName = context.getPackageName();
        // If the package lookup fails, the exception is swallowed, and appName and appQudao stay
        // null while the other fields are still filled.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(data.packageName, PackageManager.GET_META_DATA);
            data.appName = String.valueOf(info.loadLabel(context.getPackageManager()));
            // With no meta-data bundle in the manifest, the channel is null rather than an
            // exception.
            data.appQudao = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or a mobile one, both give "0". Only TYPE_WIFI gives "1".
        data.wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
        return data;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppQudao() {
        return appQudao;
    }

    public String getWifi() {
        return wifi;
    }

    public String getPackageName() {
        return packageName;
    }
}
