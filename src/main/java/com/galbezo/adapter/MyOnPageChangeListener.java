/*
 * Keeps the dot row ChatMessageActivity.ll_vp_selected_index in step with the expression pager;
 * each page selection refocuses the dots, and the other callbacks do nothing.
 */
package com.galbezo.adapter;

import android.support.v4.view.ViewPager;

import com.galbezo.R;
import com.galbezo.activity.ChatMessageActivity;

/**
 * 表情翻页时，圆点指示当前页
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	ChatMessageActivity aty;

	public MyOnPageChangeListener(ChatMessageActivity aty) {
		this.aty = aty;
	}

	@Override
	public void onPageSelected(int position) {
		// Assumes one dot per page in page order. Example: with three dots and position 2, only
		// the third dot gets page_focused.
		for (int i = 0; i < aty.ll_vp_selected_index.getChildCount(); i++) {
			aty.ll_vp_selected_index.getChildAt(i).setBackgroundResource(
					i == position ? R.drawable.page_focused : R.drawable.page_unfocused);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
