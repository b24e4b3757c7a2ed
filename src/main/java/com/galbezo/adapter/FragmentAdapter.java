/*
 * Supplies a FragmentPagerAdapter with pages taken from a list of plain objects the caller keeps;
 * getItem casts each element to Fragment, so every element must be one.
 */
package com.galbezo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
	List<Object> mFragements;
	
	FragmentManager fm;
	
	public FragmentAdapter(FragmentManager fm, List<Object> Fragements) {
		super(fm);
		this.mFragements = Fragements;
		this.fm = fm;
	
	}
	@Override
	public Fragment getItem(int position) {
	
		return (Fragment) mFragements.get(position);
	}

	@Override
	public int getCount() {
		
		return mFragements.size();
	}
}
