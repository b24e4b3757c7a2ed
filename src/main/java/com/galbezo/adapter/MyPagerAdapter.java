/*
 * Serves prebuilt GridViews as pages. instantiateItem adds the grid for the position and returns
 * that view as the page key, which isViewFromObject then matches by identity.
 */
package com.galbezo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 表情页：每页一个GridView
 */
public class MyPagerAdapter extends PagerAdapter {
	/**
	 * Kept for the adapter's life, so a page that was removed and added again is the same GridView
	 * with its state.
	 */
	ArrayList<GridView> grids;

	public MyPagerAdapter(ArrayList<GridView> grids) {
		this.grids = grids;
	}

	@Override
	public int getCount() {
		return grids.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(grids.get(position));
		return grids.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes only the view from the container; the grid stays in grids for reuse.
		container.removeView((View) object);
	}
}
