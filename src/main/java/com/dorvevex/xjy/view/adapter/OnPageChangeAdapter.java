/*
 * Reduces ViewPager page listening to one method. The scroll callbacks do nothing, and subclasses
 * must supply onPageSelected.
 */
package com.dorvevex.xjy.view.adapter;

import android.support.v4.view.ViewPager;

/**
 * Description : <ViewPager滑动监听器>
 */
public abstract class OnPageChangeAdapter implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public abstract void onPageSelected(int position);
}
