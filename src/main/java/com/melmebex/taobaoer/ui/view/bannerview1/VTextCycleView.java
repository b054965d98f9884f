/*
 * Shows banner texts two to a page in a pager with a row of indicator dots, and moves to the next
 * page on its own every three seconds. setImageResources builds one dot per page, installs the
 * adapter and starts the timer. The timer task moves the pager one page forward, then stops. The
 * page listener marks the new dot and schedules the next tick once scrolling settles. A touch
 * pauses the cycle until the finger lifts.
 */
package com.melmebex.taobaoer.ui.view.bannerview1;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.entity.BannerData;

import java.util.ArrayList;

/**
 * 图片无线轮播类，带标题
 */

public class VTextCycleView extends LinearLayout {

	private Context mContext = null;

	private VCycleViewPager mBannerPager = null;
	private TextCycleAdapter mAdvAdapter;
	private ImageView mImageView = null;
	/**
	 * Indicator dots, one per page; null until setImageResources runs, which is what isHasDatas
	 * checks.
	 */
	private ImageView[] mImageViews = null;

	/** 当前轮播页 */
	private int mImageIndex = 0;

	//定义一个布局（未知）
	private ViewGroup mGroup;

	/**
	 * Screen density, used to turn dp margins into pixels.
	 */
	private float mScale;

	public VTextCycleView(Context context) {
		super(context);
	}

	public VTextCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScale = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_page_tbtt_content, this);
		//读取id
		mBannerPager = (VCycleViewPager) findViewById(R.id.pager_banner);
		// This listener keeps mImageIndex and the dots in step with the shown page, and restarts
		// the timer after each scroll.
		mBannerPager.addOnPageChangeListener(new GuidePageChangeListener());
		mBannerPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				//如果手势抬起就第继续执行
				case MotionEvent.ACTION_UP:
					startImageTimerTask();
					break;
					//其他手势就暂停
				default:
					stopImageTimerTask();
					break;
				}
				// Returning false lets the pager still handle the swipe itself.
				return false;
			}
		});
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}

	public boolean isHasDatas() {
		return mImageViews != null && mImageViews.length > 0;
	}
	
	/**
	 * 装填图片数据
	 * @param infoList
	 * @param imageCycleViewListener
	 */
	public void setImageResources(ArrayList<BannerData> infoList, TextCycleViewListener imageCycleViewListener) {
		// 清除所有子视图
		mGroup.removeAllViews();
		int cnt = infoList.size();
		// Two texts share a page, so the page count is half the list rounded up: 5 items give 3
		// dots, 4 give 2.
		if (cnt % 2 == 0) {
			cnt = cnt / 2;
		} else {
			cnt = cnt / 2 + 1;
		}
		final int imageCount = cnt;
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(mContext);
			// At density 3.0 this gives (int)(6.5) = 6 px of top and bottom margin.
			int imageParams = (int) (mScale * 2 + 0.5f);// XP与DP转换，适应不同分辨率
			//父容器为线性布局
			LinearLayout.LayoutParams layout  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setMargins(0,imageParams,0,imageParams);
			mImageView.setLayoutParams(layout);
			mImageViews[i] = mImageView;
				// The first page is shown first, so its dot starts selected.
				if (i == 0) {
					mImageViews[i].setBackgroundResource(R.mipmap.txtbah);
				}else{
					mImageViews[i].setBackgroundResource(R.mipmap.txtba);
				}
				mGroup.addView(mImageViews[i]);
		}

		mAdvAdapter = new TextCycleAdapter(mContext, infoList, imageCycleViewListener);
		mBannerPager.setAdapter(mAdvAdapter);
		startImageTimerTask();
	}

	/**
	 * 开始轮播
	 */
	public void startImageCycle() {
		startImageTimerTask();
	}

	/**
	 * 暂停轮播——用于节省资源
	 */
	public void pushImageCycle() {
		stopImageTimerTask();
	}

	/**
	 * 图片轮播定时器
	 */
	private void startImageTimerTask() {
		// Removing any pending tick first keeps at most one tick queued.
		stopImageTimerTask();
		// 图片每3秒切换一次
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	/**
	 * 图片轮播任务
	 */
	private Handler mHandler = new Handler();
	private Runnable mImageTimerTask = new Runnable() {

		@Override
		public void run() {
			// No dots means no data has been set, so the task does nothing.
			if (mImageViews != null) {
				// Keeps mImageIndex in 0..length-1: with 3 dots it runs 1, 2, 0, 1, ...
				if (++mImageIndex == mImageViews.length) {
					mImageIndex = 0;
				}
				mBannerPager.setCurrentItem(mImageIndex);
			}
		}
	};

	/**
	 * 停止图片轮播
	 */
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * 适配器
	 */
	private class TextCycleAdapter extends PagerAdapter {

		/** 图片视图缓存列表 */
		private ArrayList<LinearLayout> mImageViewCacheList;

		/** 图片资源列表 */
		private ArrayList<BannerData> mAdList = new ArrayList<>();

		/** 广告图片点击监听器 */
		private TextCycleViewListener mImageCycleViewListener;

		private Context mContext;

		public TextCycleAdapter(Context context, ArrayList<BannerData> adList, TextCycleViewListener imageCycleViewListener) {
			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<LinearLayout>();
		}

		@Override
		public int getCount() {
			int cnt = mAdList.size();
			//cnt %（取余）
			if (cnt % 2 == 0) {
				cnt = cnt / 2;
			} else {
				cnt = cnt / 2 + 1;
			}
			return cnt;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		//实例化
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Page p shows items 2p and 2p+1, so page 1 holds items 2 and 3.
			final int index = position * 2;
			// 广告数据
			final BannerData data = mAdList.get(index);
			final BannerData data2;
			//广告上第2个图片
			if (index + 1 > mAdList.size() - 1)
				data2 = null;
			else
				data2 = mAdList.get(index + 1);

			//图片视图载体
			LinearLayout layout;
			final ViewHolder vh;
			// Layouts taken out of the pager in destroyItem are reused here before any new one is
			// inflated.
			if (mImageViewCacheList.isEmpty()) {
				vh = new ViewHolder();
				layout = (LinearLayout) View.inflate(mContext, R.layout.view_page_tbtt, null);
				vh.txt1 = (TextView) layout.findViewById(R.id.txt1);
				vh.txt2 = (TextView) layout.findViewById(R.id.txt2);
				layout.setTag(vh);
			} else {
				layout = mImageViewCacheList.remove(0);
				vh = (ViewHolder) layout.getTag();
			}
			vh.txt1.setText(data.getText());
			vh.txt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both texts report the index of the page's first item.
					mImageCycleViewListener.onImageClick(data, index, vh.txt1);
				}
			});
			if (data2 != null) {
				vh.txt2.setVisibility(VISIBLE);
				vh.txt2.setText(data2.getText());
				vh.txt2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mImageCycleViewListener.onImageClick(data2, index, vh.txt2);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the first text's place on a half-filled page.
				vh.txt2.setVisibility(View.INVISIBLE);
			}

			container.addView(layout);
			// Called on every page it builds, so the listener can style both texts, including a
			// reused pair.
			mImageCycleViewListener.displayText(vh.txt1, vh.txt2);
			return layout;
		}

		//销毁
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LinearLayout view = (LinearLayout) object;
			container.removeView(view);
			// The removed layout is kept for the next instantiateItem.
			mImageViewCacheList.add(view);
		}

	}

	public interface TextCycleViewListener {
		public void displayText(TextView txt1, TextView txt2);

		public void onImageClick(BannerData info, int position, View imageView);
	}

	public static class ViewHolder {
		public TextView txt1;
		public TextView txt2;
	}

	/**
	 * 当ViewPager(pageView)改变时会执行监听器中的某些方法
	 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once a scroll settles, the next tick is scheduled.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startImageTimerTask();
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		//position图片位于当前的位置
		public void onPageSelected(int position) {
			//图片小圆点所对应的角标index=0.1.2.3.4
			mImageIndex = position;
			// Highlights the selected dot and resets all the others.
			mImageViews[position].setBackgroundResource(R.mipmap.txtbah);
			for (int i = 0; i < mImageViews.length; i++) {
				if (position != i) {
					mImageViews[i].setBackgroundResource(R.mipmap.txtba);
				}
			}
		}

	}

}
