/*
 * Binds lesson records to rows that show the name, an image loaded by URL and the hours in
 * parentheses. getView inflates a row once and keeps its views in a ViewHolder tag. On every bind
 * it resets the text, the image and a click listener that passes the lesson's id and name, with
 * flag and coursetype both 0.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.CourseDetailActivity1;
import com.galbezo.bean.IndexLessonListData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * Lesson list; each row opens CourseDetailActivity1 for its own lesson.
 */
public class IndexAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<IndexLessonListData> indexlessonList;

	public IndexAdapter(Context context,
			ArrayList<IndexLessonListData> indexlessonList) {
		mContext = context;
		this.indexlessonList = indexlessonList;
	}

	@Override
	public int getCount() {

		// The list must not be null; its size is read on every layout pass.
		return indexlessonList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the lesson; callers that need the data must index
		// indexlessonList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated with the application context from MyApplication and a null parent, so the
			// layout params set on the XML root are not applied.
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.item_indexlesson, null);
			viewHolder.lessonImage = (ImageView) convertView
					.findViewById(R.id.iv_lessonimage);
			viewHolder.lessonName = (TextView) convertView
					.findViewById(R.id.tv_lessonname);
			viewHolder.lessonHour = (TextView) convertView
			.findViewById(R.id.shijian);
			viewHolder.lessonLinearlayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.lessonName.setText(indexlessonList.get(position)
				.getLessonName());
		ImageLoader.getInstance().displayImage(indexlessonList.get(position).getLessonImg(), viewHolder.lessonImage);
		// Hours are wrapped in parentheses, so a value of 2 shows as (2).
		viewHolder.lessonHour.setText("("+indexlessonList.get(position).getLessonHour()+")");
		// The listener is replaced on each bind, so a recycled row opens the lesson now at its
		// position.
		viewHolder.lessonLinearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CourseDetailActivity1.class);
				Bundle bundle = new Bundle();
				
				bundle.putString("lessonId", indexlessonList.get(position).getLessonId());
				bundle.putString("lessonName", indexlessonList.get(position).getLessonName());
				bundle.putInt("flag", 0);
				bundle.putInt("coursetype", 0);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView lessonImage;
		TextView lessonName;
		TextView lessonHour;
		TextView lessonCost;
		RelativeLayout lessonLinearlayout;
	}
}
