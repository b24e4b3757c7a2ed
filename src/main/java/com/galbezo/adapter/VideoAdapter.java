/*
 * Lists videos in an AdapterView, where each row has a left area that opens the video and a right
 * area whose width the caller sets and whose clicks go to an optional listener. getView recycles
 * rows through a ViewHolder stored as the row tag, and on every call it binds the title, the
 * widths and both click handlers again.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.PlayActivity;
import com.galbezo.bean.VideoData;
import com.galbezo.util.MyApplication;

import java.util.List;

public class VideoAdapter  extends BaseAdapter {

	Context mContext;
	List<VideoData>  videoList;
	/**
	 * Width in pixels given to the right area of every row; zero leaves that area with no width.
	 */
	private int mRightWidth = 0;
	private onRightItemClickListener mListener = null;

	public VideoAdapter(Context context, List<VideoData> data,int rightWidth) {
		this.mContext = context;
		this.videoList = data;
		this.mRightWidth = rightWidth;
		
	}

	public int getCount() {
		return videoList.size();
	}

	/**
	 * Returns the position, not the VideoData, so callers must look up videoList themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Both click handlers are set again on every call, because a recycled row may now show a
	 * different position and the anonymous listeners capture position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.video_item, null);		
			viewHolder.examTitleName = (TextView) convertView.findViewById(R.id.exam_title);
			viewHolder.examDurationTime = (TextView) convertView.findViewById(R.id.exam_time);
			viewHolder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
			viewHolder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
			convertView.setTag(viewHolder);
		}  else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Layout params are reset on every bind, not only when the row is inflated: the left area
		// fills the row and the right area gets mRightWidth.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.item_left.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.item_right.setLayoutParams(lp2);
		
		viewHolder.examTitleName.setText(videoList.get(position).getVideoName());
		
		viewHolder.item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the type as a string: "10" starts the in-app PlayActivity with the id,
				// URL and name as extras, and any other value hands the URL to an external viewer
				// as video/mp4. getVideoType() must be non-null.
				if(videoList.get(position).getVideoType().equals("10")){
					Intent intent = new Intent(mContext,PlayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("play_param",videoList.get(position).getVideoId());					
					bundle.putString("play_path",videoList.get(position).getVideoUrl());
					bundle.putString("play_name",videoList.get(position).getVideoName());					
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri data = Uri.parse("file:///" + videoList.get(position).getVideoUrl());
					intent.setDataAndType(data, "video/mp4");
					mContext.startActivity(intent);
				}
			}
		});
		
		viewHolder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps on the right area do nothing.
				if (mListener != null) {
					mListener.onRightItemClick(v, position); 
				}
			}
		});
		return convertView;
	}
	
	
	/*
	 * 向外暴露接口
	 */
	public void  setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}
	
	
	/*
	 * 接口
	 */
	public interface onRightItemClickListener{
		void onRightItemClick(View v,int position);
	}
	
	class ViewHolder {
		TextView examTitleName;
		TextView examDurationTime;
		LinearLayout examLinearlayout;
		RelativeLayout item_left,item_right;
	}

	
}
