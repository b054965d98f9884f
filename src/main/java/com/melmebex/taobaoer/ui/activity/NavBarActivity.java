/*
 * Base activity for screens with a shared TitleBar: it tints the status bar on creation, rebuilds
 * the bar per tag in setNavType, and reports analytics on resume, pause and stop. setNavType
 * clears the bar and then builds one of the layouts "main", "shequ", "back", "back_share" or a
 * plain default. Their actions report to an OnBarListener with id 0 for the main menu icon and 1
 * for every other action. Subclass layouts need R.id.title_bar, and R.id.content_root when
 * getContentRootView is used; both lookups are cached after the first find.
 */
package com.melmebex.taobaoer.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baicaibuy.baicaicangandroid.R;
import com.umeng.analytics.MobclickAgent;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.ui.view.TitleBar;
import com.melmebex.taobaoer.utils.SystemBarTintManager;

public abstract class NavBarActivity extends FragmentActivity{

    /**
     * Receives 0 from the main menu icon and 1 from the search box, clear or share actions; back
     * clicks do not come here.
     */
    public interface OnBarListener {
        void onClick(int id);
    }

    private TitleBar titleBar;
    private ViewGroup contentRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar(this);
    }

    /**
     * The translucent status flag is set only on KitKat and later, while the tint colour is always
     * applied. The method is static so any activity can call it.
     */
    public static void initSystemBar(Activity activity) {
        if (hasKitKat()) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.status_color);
    }

    /**
     * Sets or clears only the translucent-status bit with a mask, leaving the other window flags
     * untouched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * If the view is not found, the field stays null and the lookup is retried on the next call.
     */
    public TitleBar getTitleBar() {
        if(titleBar == null)
            titleBar = (TitleBar) findViewById(R.id.title_bar);
        return titleBar;
    }

    public void setTitle(String title) {
        getTitleBar().setTitle(title);
    }

    /**
     * The same bar is reused across tabs, so the shared settings are reset first. A null listener
     * leaves the actions inert.
     */
    public void setNavType(final String tag, String title, final OnBarListener lisenter) {
        titleBar = getTitleBar();
        titleBar.setImmersive(false);
        titleBar.setBackgroundColor(getResources().getColor(R.color.status_color));
        titleBar.setActionTextColor(Color.WHITE);
        // Without this, switching tabs would keep the previous tab's actions on the bar.
        titleBar.removeAllActions();
        titleBar.setCenterFull(false);
        if(tag.equals("main")) {
            titleBar.setCenterFull(true);
            titleBar.setLeftImageResource(R.mipmap.app_name);
            titleBar.setLeftText("");
            View view = View.inflate(this, R.layout.view_searchs, null);
            titleBar.setCustomTitle(view);
            titleBar.setCenterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lisenter != null)
                        lisenter.onClick(1);
                }
            });
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.apk_all_top_nav) {
                @Override
                public void performAction(View view) {
                    if(lisenter != null)
                        lisenter.onClick(0);
                }
            });
        }else if(tag.equals("shequ")) {
            titleBar.setCustomTitle(null);
            titleBar.setTitle(title);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setLeftImageResource(0);

            titleBar.setLeftText("");
            titleBar.addAction(new TitleBar.TextAction("清空") {
                @Override
                public void performAction(View view) {
                    if(lisenter != null)
                        lisenter.onClick(1);
                }
            });
        }else if(tag.equals("back")) {
            titleBar.setCustomTitle(null);
            titleBar.setTitle(title);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setImmersive(true);
            titleBar.setLeftImageResource(R.mipmap.back);
            titleBar.setLeftText("");
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subclasses can override onTopBackClick; by default it finishes the activity.
                    onTopBackClick();
                }
            });
        }else if(tag.equals("back_share")) {
            titleBar.setCustomTitle(null);
            titleBar.setTitle(title);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setImmersive(true);
            titleBar.setLeftImageResource(R.mipmap.back);
            titleBar.setLeftText("");
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopBackClick();
                }
            });
            titleBar.addAction(new TitleBar.TextAction("分享") {
                @Override
                public void performAction(View view) {
                    if(lisenter != null)
                        lisenter.onClick(1);
                }
            });
        }else{
            titleBar.setCustomTitle(null);
            titleBar.setTitle(title);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setLeftImageResource(0);
            titleBar.setLeftText("");
        }
    }

    /**
     * Same lazy lookup as getTitleBar; a missing view keeps returning null.
     */
    public ViewGroup getContentRootView() {
        if(contentRootView == null) {
            contentRootView = (ViewGroup) findViewById(R.id.content_root);
        }
        return contentRootView;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void onTopBackClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports to Umeng and also calls the app's own analysis request; onStop sends
        // the matching time report.
        MobclickAgent.onResume(this);
        Data.http().analysis(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Data.http().analysisTime(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
