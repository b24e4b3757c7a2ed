/*
 * Binds a list of BBSMainData themes to qa_item rows showing name, remark and creation day, and
 * opens QADetailActivity when a row's title area is tapped. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. On every call it rebinds every field and replaces the click
 * listener, so the listener always points at the current position. The adapter keeps the caller's
 * list reference, so edits to that list are seen on the next getView.
 */
package com.galbezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.QADetailActivity;
import com.galbezo.bean.BBSMainData;
import com.galbezo.util.MyApplication;
import com.galbezo.util.TimeUtil;

import java.util.ArrayList;

public class BBSAdapter extends BaseAdapter{
	private ArrayList<BBSMainData> themeList;
	private Context mContext;
	
	public BBSAdapter(Context context, ArrayList<BBSMainData> bbsData){
		mContext = context;
		themeList = bbsData;
	}
	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Both this and getItemId return the row index rather than the theme object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflation uses the application context from MyApplication, while colours and the
			// activity launch use mContext.
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.qa_item, null);
			viewHolder.qaLinearlayout = (LinearLayout) convertView.findViewById(R.id.qa_titleLinearlayout);
			viewHolder.qaTitle = (TextView) convertView.findViewById(R.id.qa_title);
			viewHolder.qaDesc = (TextView) convertView.findViewById(R.id.qa_desc);
			viewHolder.qaTime = (TextView) convertView.findViewById(R.id.qa_time);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.qaTitle.setText(themeList.get(position).getNAME());
		// Text colour is set on every bind, so a recycled row never keeps a colour from an earlier
		// use.
		viewHolder.qaTitle.setTextColor(mContext.getResources().getColor(R.color.red));
		viewHolder.qaDesc.setText(themeList.get(position).getREMARK());
		// TimeUtil.getDay receives CREATEDATE in milliseconds; the same conversion is repeated for
		// the themetime extra below, so the detail screen gets the identical string.
		viewHolder.qaTime.setText(TimeUtil.getDay(
				themeList.get(position).getCREATEDATE().getTime()));
		viewHolder.qaLinearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//传递数据
				Intent intent = new Intent(mContext,QADetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives the theme id, formatted day, name and remark under
				// the keys themeid, themetime, NAME and REMARK.
				bundle.putString("themeid", themeList.get(position).getID());
				bundle.putString("themetime", TimeUtil.getDay(
						themeList.get(position).getCREATEDATE().getTime()));
				bundle.putString("NAME", themeList.get(position).getNAME());
				bundle.putString("REMARK", themeList.get(position).getREMARK());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		LinearLayout qaLinearlayout;
		TextView qaTitle;
		TextView qaDesc;
		TextView qaTime;
	}
}
