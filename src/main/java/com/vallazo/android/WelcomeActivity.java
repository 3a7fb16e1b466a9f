/*
 * Shows a four-page swipeable guide with a row of dot indicators and, on the last page, a button
 * that leaves for the initial settings screen. init inflates one page per image id, makes this
 * activity the ViewPager's page listener, and links each dot to its page through its tag. Page
 * swipes and dot taps both go through selectIndicator, which keeps currentIndex and the enabled
 * dot in step. The button stores an empty CoinInfoBean and posts message 0, whose handler starts
 * StartInitSettingActivity and finishes this one.
 */
package com.vallazo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.githang.statusbar.StatusBarCompat;
import com.lorlavio.lib_common.adapter.ViewPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private List<View> pages;
	private ImageView[] indicators;
	/**
	 * 功能引导页面图片资源
	 */
	private final int imageIds[] = new int[4];
	private int currentIndex;

	private Button logoButton;

	private String advert = "";

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages run on the main looper; only what 0 is acted on.
	 */
	private Handler jumpHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				enterMain();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int color= getResources().getColor(R.color.common_white);
		StatusBarCompat.setStatusBarColor(this, color, true);
		setContentView(R.layout.activity_welcome);
		ComUtil.changeStatusBarTextColor(this, true);
	}

	/**
	 * This screen uses no presenter or view contract, so both factories return null.
	 */
	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public BaseViewImp createView() {
		return null;
	}

	@Override
	public void init() {
		hideSearch();
		logoButton = (Button) findViewById(R.id.app_logo_btn);


		imageIds[0] = R.mipmap.briratix_01;
		imageIds[1] = R.mipmap.briratix_02;
		imageIds[2] = R.mipmap.briratix_03;
		imageIds[3] = R.mipmap.briratix_04;
		// Each pass inflates a fresh item_guide view with no parent and shows the image at the
		// same index, so pages.get(i) pairs with imageIds[i].
		pages = new ArrayList<View>();


		// 循环创建页面并添加到界面上
		for (int i = 0; i < imageIds.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
			ImageView view_background= (ImageView) view.findViewById(R.id.view_background);
			if (i==0){
				view_background.setImageResource(imageIds[i]);
			}else if (i==1){
				view_background.setImageResource(imageIds[i]);
			}else if (i==2){
				view_background.setImageResource(imageIds[i]);
			}else if (i==3){
				view_background.setImageResource(imageIds[i]);
			}

			pages.add(view);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 创建ViewPagerAdapter适配器
		adapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// 初始化引导页面的圆点指示图标
		setupIndicators();
		logoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot call insertUser again or post a second
				// jump before the activity finishes.
				v.setEnabled(false);
				CoinInfoBean bean=new CoinInfoBean();
				SQLiteUtils.getInstance().insertUser(bean);
				// insertUser has returned before message 0 is posted, so the switch to
				// StartInitSettingActivity happens on a later pass of the main loop.
				jumpHandler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * 初始化引导页面的圆点指示图标组
	 */
	private void setupIndicators() {
		// 获取包含指示圆点图片的LinearLayout布局
		LinearLayout indicatorGroup = (LinearLayout) findViewById(R.id.ll);
		// 根据引导页面的数量创建圆点指示图标
		indicators = new ImageView[imageIds.length];
		// 循环设置每个指示图标的状态、点击监听和位置标记
		for (int i = 0; i < imageIds.length; i++) {
			// The ll layout must hold at least four children, each an ImageView; child i becomes
			// the dot for page i and carries i as its tag for onClick.
			indicators[i] = (ImageView) indicatorGroup.getChildAt(i);
			indicators[i].setEnabled(false);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}
		// All dots start disabled and only dot 0 is enabled, matching the pager's first page.
		currentIndex = 0;
		indicators[currentIndex].setEnabled(true);
	}

	/**
	 * 设置当前页面的位置
	 */
	private void goToPage(int index) {
		// Out-of-range indexes are ignored, so the pager never receives an invalid item.
		if ((index >=0) && (index < imageIds.length)){
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 这只当前引导小圆点
	 */
	private void selectIndicator(int index){
		// The early return on the current index also absorbs the second call when a dot tap
		// triggers onPageSelected. Example: going from 1 to 3 enables dot 3, disables dot 1 and
		// sets currentIndex to 3.
		if ((index < 0) || (index > imageIds.length-1) || (currentIndex == index)){
			return;
		}
		indicators[index].setEnabled(true);
		indicators[currentIndex].setEnabled(false);
		currentIndex = index;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int index) {
		selectIndicator(index);
		// Only index 3, the last page, shows the button; swiping back to any other page hides it
		// again.
		if (index == imageIds.length-1) {
			logoButton.setVisibility(View.VISIBLE);
		}else {
			logoButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// setupIndicators stored an Integer tag on every dot, so this cast and unboxing hold for
		// each of them.
		int position = (Integer)v.getTag();
		goToPage(position);
		selectIndicator(position);
	}

	/**
	 * 进入初始设置页
	 */
	private void enterMain() {
		// Finishing after startActivity takes the guide off the back stack, so back from the
		// settings screen does not return here.
		Intent intent = new Intent(this, StartInitSettingActivity.class);
		startActivity(intent);
		WelcomeActivity.this.finish();
	}
}
