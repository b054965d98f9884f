/*
 * A banner pager with a row of dot indicators. setImageResources builds one dot per banner and a
 * pager adapter that makes a clickable image for each page, leaving image loading and clicks to
 * the caller's listener. A page change lights the matching dot, and startImageCycle turns the
 * pager forward on the main thread until pushImageCycle cancels it. The handler, the timer task
 * and the dot array are shared by these steps.
 */
package com.melmebex.taobaoer.ui.view.bannerview1;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.entity.BannerData;
import com.melmebex.taobaoer.utils.Common;

import java.util.ArrayList;

/**
 * 图片轮播类: one banner a page, turning every 3 seconds, with a dot a page below; VTextCycleView is
 * its text twin.
 */
public class ImageCycleView extends FrameLayout {

	private VCycleViewPager mBannerPager;
	private LinearLayout mGroup;
	/**
	 * One dot per banner; null until setImageResources runs.
	 */
	private ImageView[] mImageViews;
	private Handler mHandler = new Handler();
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (mImageViews != null)
				mBannerPager.setCurrentItem((mBannerPager.getCurrentItem() + 1) % mImageViews.length);
			// The task schedules itself again, so the pages keep turning every 3 seconds.
			startImageCycle();
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBannerPager = new VCycleViewPager(context);
		addView(mBannerPager);
		mGroup = new LinearLayout(context);
		addView(mGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The selected dot gets txtbah and every other dot gets txtba.
				for (int i = 0; i < mImageViews.length; i++)
					mImageViews[i].setBackgroundResource(i == position ? R.mipmap.txtbah : R.mipmap.txtba);
			}
		});
	}

	public boolean isHasDatas() {
		return mImageViews != null && mImageViews.length > 0;
	}

	public ViewPager getViewPager() {
		return mBannerPager;
	}

	public void setImageResources(final ArrayList<BannerData> infoList, final ImageCycleViewListener listener) {
		// The old dots are removed first, so a second call replaces the row rather than adding to
		// it.
		mGroup.removeAllViews();
		mImageViews = new ImageView[infoList.size()];
		int margin = Common.Dp2Px(getContext(), 3);
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[i] = new ImageView(getContext());
			// Dot 0 starts lit, matching the pager's first page.
			mImageViews[i].setBackgroundResource(i == 0 ? R.mipmap.txtbah : R.mipmap.txtba);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setMargins(margin, margin, margin, margin);
			mGroup.addView(mImageViews[i], layout);
		}
		mBannerPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return infoList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				final ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position and imageView are captured for each page, so each click reports
						// its own banner.
						listener.onImageClick(infoList.get(position), position, imageView);
					}
				});
				// The listener loads the picture into the view; this class never fetches it.
				listener.displayImage(infoList.get(position).getImgUrl(), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * 开始轮播: the next page shows in 3 seconds.
	 */
	public void startImageCycle() {
		// Removing any pending task first keeps a single timer running, however often this is
		// called.
		pushImageCycle();
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	/**
	 * 暂停轮播
	 */
	public void pushImageCycle() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	public interface ImageCycleViewListener {
		void onImageClick(BannerData info, int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}
}
