/*
 * Adapter that shows each Districts entry's DistrictName in an item_select_area row, with a list
 * that can be swapped through upList.
 */
package com.galbezo.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.Districts;

/**
 * 省市区列表
 */
public class Aceadaper extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and must not be null, since getCount calls size on it.
	 */
	private List<Districts> list;

	public Aceadaper(Context context, List<Districts> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the reference without copying it. With refresh false the ListView keeps its old
	 * count until the caller calls notifyDataSetChanged.
	 */
	public void upList(List<Districts> list, boolean refresh) {
		this.list = list;
		if (refresh) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false gives the row its parent's layout params without
			// attaching it; recycled rows skip inflation and only get new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_area, parent, false);
		}
		((TextView) convertView.findViewById(R.id.select_circle_name)).setText(list.get(position).DistrictName);
		return convertView;
	}
}
