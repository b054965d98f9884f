/*
 * Hosts the app's four tab pages, tagged "main", "shequ", "shop" and "user", as fragments in one
 * container, plus a left sliding menu and a title bar that is rebuilt for each tab. A radio-group
 * change calls toWhitch, which syncs curIndexId through selectIndex. It then calls switchFragment,
 * which hides the current fragment, shows or adds the tagged one, and reconfigures the bar through
 * setNavType. The sliding menu list is filled first from a cached file and later from the network;
 * the network result is kept in leftDatas and MainFragment is told about it. showActivitys takes
 * banner entries and reveals a full-screen image overlay or a corner ad, whose clicks open
 * WebActivity.
 */
package com.melmebex.taobaoer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baicaibuy.baicaicangandroid.R;
import com.igexin.sdk.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melmebex.taobaoer.data.Data;
import com.melmebex.taobaoer.data.HttpHelper;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.data.entity.LeftTypeData;
import com.melmebex.taobaoer.data.entity.UpdateVerData;
import com.melmebex.taobaoer.ui.adapter.SlidingListAdpter;
import com.melmebex.taobaoer.ui.fragment.MainFragment;
import com.melmebex.taobaoer.ui.fragment.ShequFragment;
import com.melmebex.taobaoer.ui.fragment.ShopFragment;
import com.melmebex.taobaoer.ui.fragment.UserFragment;
import com.melmebex.taobaoer.ui.view.TbHelper;
import com.melmebex.taobaoer.ui.view.ViewUtils;
import com.melmebex.taobaoer.utils.Common;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends NavBarActivity implements View.OnClickListener{

    /**
     * Radio id of the selected tab; the shop branch re-checks it to put the selection back.
     */
    private int curIndexId = R.id.main;
	private Fragment curFragment;
	private RadioGroup radioGroup;
	private SlidingMenu slidingMenu;
	private Handler handler;
	private ArrayList<LeftTypeData> leftDatas;
    private ImageView hongbao;
    private RelativeLayout kaiji;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);		
		handler = new Handler();		
        radioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        // Checked before the listener is attached, so this initial selection does not trigger
        // toWhitch.
        radioGroup.check(curIndexId);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main:
						toWhitch("main");
                        break;
                    case R.id.shequ:
						toWhitch("shequ");
                        break;
                    case R.id.shop:
						// Logged-in users get the cart page and the previous tab stays selected
						if(TbHelper.isLogin()) {
							TbHelper.showMyCartsPage(MainActivity.this);
                            // Re-checking fires this listener again with the previous tab's id.
                            // That toWhitch call finds curFragment already carrying that tag, so
                            // no fragment changes.
                            radioGroup.check(curIndexId);
						}else
							toWhitch("shop");
                        break;
                    case R.id.user:
						toWhitch("user");
                        break;
                }
            }
        });
		// The sliding menu must exist before any tab switch, because switchFragment calls
		// slidingMenu.setSlidingEnabled.
		initSlidMenu();
		initFragment(savedInstanceState);
		checkUpdate();

        PushManager.getInstance().initialize(getApplicationContext());
    }

	public void checkUpdate(){
		Data.http().appUpdate(new HttpHelper.OnAppUpdateListener() {
			@Override
			public void onResult(int code, UpdateVerData data) {
				// A ver_code of 0 counts as no data. Only a server version strictly greater than
				// the installed one stores the update info and shows the dialog.
				if(data != null && data.getVer_code() != 0){
					int verCode = Common.getVersionCode(MainActivity.this);
					if(data.getVer_code() > verCode){
						Data.user().setUpdateVerData(data);
						Data.user().setIsVersionHasUpdate(true);
						Data.user().setUpdateStr("(最新版本" + data.getVer_name() + ")");
						ViewUtils.showUpdateDialog(MainActivity.this, data);
					}
				}
			}
		});
	}
	
	/**
	 * true returns to the content and false opens the menu; it does nothing if initSlidMenu has
	 * not run yet.
	 */
	public void closeSilding(boolean isColse){		
		if(slidingMenu != null){
			if(isColse)
				slidingMenu.showContent();
			else
				slidingMenu.showMenu();
		}
	}
	
	/**
	 * handler is created in onCreate, so this must only be called after it.
	 */
	public void exeDelay(Runnable runnable , long time){
		handler.postDelayed(runnable, time);
	}
		
	public void initSlidMenu(){
		slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(1);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);         
        slidingMenu.setMenu(R.layout.slide_menu);
        
        final ListView list = (ListView) slidingMenu.getMenu().findViewById(R.id.listview);       
        final SlidingListAdpter adpter = new SlidingListAdpter(this);
        list.setAdapter(adpter);
                      
        try {
			// The cached list is shown at once. Read or class errors are only logged, and the menu
			// then stays empty until the network result arrives.
			ArrayList<LeftTypeData> cachedDatas = (ArrayList<LeftTypeData>) Data.save().readObject(this, "leftdatas.ser");
			if(cachedDatas != null){
				adpter.updateDatas(cachedDatas);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
      
        // The cache load above does not set leftDatas, so this check skips the fetch only if a
        // network result has already been stored.
        exeDelay(new Runnable() {			
			@Override
			public void run() {
				if(leftDatas == null)				
					getLeftDatas(adpter);				
			}
		}, 200);
	}
	
	/**
	 * Touches on views registered here do not drag the sliding menu.
	 */
	public void addIgnoredView(View view){
		slidingMenu.addIgnoredView(view);
	}

	/**
	 * The callback stores the list as received, refreshes the menu adapter and, if MainFragment is
	 * the visible page, notifies it so it can pick up the new data.
	 */
	public void getLeftDatas(final SlidingListAdpter adpter){
		Data.http().leftDatas(this, new HttpHelper.OnLeftTypesListener() {
			@Override
			public void onResult(int code, ArrayList<LeftTypeData> datas) {
				MainActivity.this.leftDatas = datas;
				adpter.updateDatas(datas);
				if(curFragment != null && curFragment instanceof MainFragment){
					((MainFragment) curFragment).notifyChanged();
				}
			}
		});
	}
	
	public ArrayList<LeftTypeData> getLeftDatas(){
		return leftDatas;
	}

	/**
	 * Entries are matched by exact name. The full-screen entry wires up the R.id.big_img overlay,
	 * which becomes visible only when its image finishes loading; the corner-ad entry is shown at
	 * once. Both keep their BannerData as the view tag for onClick. A null or empty list does
	 * nothing, and a later entry with the same name replaces the earlier tag.
	 */
	public void showActivitys(ArrayList<BannerData> activitys){
		if(activitys != null && activitys.size() > 0) {
			for(int i = 0; i < activitys.size(); i++) {
				final BannerData data = activitys.get(i);
				if(data.getName() != null){
					if(data.getName().equals("开机大图")) {
						kaiji = (RelativeLayout) findViewById(R.id.big_img);
						kaiji.setOnClickListener(this);
						kaiji.setTag(data);
						ImageView img = (ImageView)kaiji.findViewById(R.id.center_img);
						ImageView close = (ImageView)kaiji.findViewById(R.id.close_bigimg);
						close.setOnClickListener(this);

						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.considerExifParams(true)
								.build();

						ImageLoader.getInstance().displayImage(data.getImgUrl(), img, options, new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								// The overlay stays hidden unless the bitmap loads, so a failed
								// load shows nothing.
								kaiji.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
					}else if(data.getName().equals("右下角广告"))
					{
						hongbao = (ImageView)findViewById(R.id.hongbao);
						hongbao.setVisibility(View.VISIBLE);
						hongbao.setTag(data);
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.considerExifParams(true)
								.build();

						ImageLoader.getInstance().displayImage(data.getImgUrl(), hongbao, options);
						hongbao.setOnClickListener(this);
					}
				}
			}
		}
	}
	
	/**
	 * On a fresh start, MainFragment is added under the tag "main". On recreation, the fragment
	 * manager has already restored the fragments, so "main" is shown and the others are hidden. If
	 * "main" is missing, curFragment stays null and switchFragment later does nothing. The title
	 * bar is always set to the main layout.
	 */
	public void initFragment(Bundle savedInstanceState){
		if(savedInstanceState == null){
			curFragment = MainFragment.create();
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.add(R.id.id_content, curFragment,"main").commit();
		}else{
			FragmentManager mgr = getSupportFragmentManager();
			Fragment main = mgr.findFragmentByTag("main");
			Fragment shequ = mgr.findFragmentByTag("shequ");
			Fragment shop = mgr.findFragmentByTag("shop");
			Fragment user = mgr.findFragmentByTag("user");
			curFragment = main;
			if(curFragment != null){                
                FragmentTransaction trans = mgr.beginTransaction();
				trans.show(curFragment);
				if(shequ != null)
					trans.hide(shequ);
				if(shop != null)
					trans.hide(shop);
				if(user != null)
					trans.hide(user);
				trans.commit();
			}			
		}
		setNavType("main");
	}
	
	/**
	 * ids from the bar mean different things per tab. On main, 0 is the menu icon, which toggles
	 * the sliding menu, and any other id opens search. On shequ, the clear action asks the server
	 * to clear history for this device's MAC address and, if ShequFragment is showing, clears its
	 * list. Other tabs ignore clicks.
	 */
	public void setNavType(final String tag){
		setNavType(tag, getTileFromTag(tag), new OnBarListener() {			
			@Override
			public void onClick(int id) {
				if(tag.equals("main")){
					if(id == 0){
						if(slidingMenu.isMenuShowing())
							slidingMenu.showContent(true);
						else
							slidingMenu.showMenu(true);
					}else{
						Intent intent = new Intent(MainActivity.this, SearchActivity.class);
						startActivity(intent);
					}
				}else if(tag.equals("shequ")){
					Data.http().clearHistory(MainActivity.this, Common.getMacAddress(MainActivity.this));
					if(curFragment.getTag().equals("shequ")) {
						((ShequFragment) curFragment).clearHistory();
					}
				}
			}
		});
	
	}
	
	/**
	 * An unknown tag leaves curIndexId unchanged.
	 */
	public void selectIndex(String tag){
		if(tag != null){
			if(tag.equals("main"))
				curIndexId = R.id.main;
			else if(tag.equals("shequ"))
				curIndexId = R.id.shequ;
			else if(tag.equals("shop"))
				curIndexId = R.id.shop;
			else if(tag.equals("user"))
				curIndexId = R.id.user;
			// Checking a different id fires the radio listener, which re-enters toWhitch and
			// performs the switch. The outer call's switchFragment then finds curFragment already
			// tagged and returns.
			if(radioGroup.getCheckedRadioButtonId() != curIndexId){
				radioGroup.check(curIndexId);
			}
		}
	}
	
	public void toWhitch(String tag){
		selectIndex(tag);
		switchFragment(tag);
	}

	/**
	 * Sliding is enabled only on main. Each page is created on its first visit and later only
	 * hidden, so its state survives tab changes. Asking for the current tag changes nothing but
	 * the sliding flag.
	 */
	public void switchFragment(String tag) {
		slidingMenu.setSlidingEnabled(tag.equals("main"));
		if(curFragment != null && !curFragment.getTag().equals(tag)){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = createFragment(tag);
                transaction.hide(curFragment).add(R.id.id_content, fragment, tag).commit();
            } else {
                transaction.hide(curFragment).show(fragment).commit();
            }
            
            curFragment = fragment;
		    setNavType(tag);
		}
	}
	
	/**
	 * Unknown tags give an empty title.
	 */
	public String getTileFromTag(String tag){
		return tag.equals("main")? getResources().getString(R.string.txt_tab_mian):
			   tag.equals("shequ")? getResources().getString(R.string.txt_tab_shequ):
			   tag.equals("shop")? getResources().getString(R.string.txt_tab_shop):
			   tag.equals("user")? getResources().getString(R.string.txt_tab_me):"";			   		   	
	}
	
	/**
	 * Unknown tags fall back to a new MainFragment.
	 */
	public Fragment createFragment(String tag){
		return tag.equals("main")? MainFragment.create():
    		   tag.equals("shequ")? ShequFragment.create():
    		   tag.equals("shop")?ShopFragment.create():
    		   tag.equals("user")? UserFragment.create():MainFragment.create();    			  
	}

	/**
	 * Time of the last toast-showing back press; starting at 0 makes the first press always show
	 * the toast.
	 */
	private long exitTime = 0;
	
	// A second back press within two seconds finishes the activity
	public void exit(){
		// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 gives a
		// gap of 1500, which is not above 2000, so the activity finishes; a press at 12500 would
		// show the toast again.
		if((System.currentTimeMillis()-exitTime) > 2000){
            ViewUtils.showToast(this, "再按一次退出程序");                                
            exitTime = System.currentTimeMillis();   
        } else {
            finish();            
        }
	}
	
	@Override
	public void onBackPressed() {		
		// Back first closes an open menu; only with the menu closed does it count toward exit.
		if(slidingMenu.isMenuShowing())
			slidingMenu.showContent(true);
		else
			exit();
	}
	
	@Override
	public void onResume() {		
		super.onResume();			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to TbHelper; super is not called.
		TbHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The overlay click hides the overlay and opens WebActivity with the banner's text as
		// title and its url. The close button only hides the overlay. The corner ad opens the page
		// and stays visible.
		if(v.getId() == R.id.big_img)
		{
			if(kaiji != null)
				kaiji.setVisibility(View.INVISIBLE);
			BannerData data = (BannerData)v.getTag();
			Intent intent = new Intent(MainActivity.this, WebActivity.class);
			intent.putExtra("title", data.getText());
			intent.putExtra("url", data.getUrl());
			startActivity(intent);
		}else if(v.getId() == R.id.close_bigimg)
		{
			if(kaiji != null)
				kaiji.setVisibility(View.INVISIBLE);
		}else if(v.getId() == R.id.hongbao)
		{
			BannerData data = (BannerData)v.getTag();
			Intent intent = new Intent(MainActivity.this, WebActivity.class);
			intent.putExtra("title", data.getText());
			intent.putExtra("url", data.getUrl());
			startActivity(intent);
		}
	}
}
