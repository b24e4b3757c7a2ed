/*
 * Binds each SelfCourseData to a row showing the lesson name, an image loaded by URL, the lesson
 * hours and the date part of the creation time. getView reuses rows through the tagged ViewHolder
 * and sets a click listener on each bind. The listener reads the tapped lesson at tap time.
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
import com.galbezo.bean.SelfCourseData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * Course list with images fetched by URL. A tap opens CourseDetailActivity1 with flag 1 and the
 * ctype given to the constructor.
 */
public class SelfCourseAdapter extends BaseAdapter {

	/**
	 * Held by reference; any change by the caller needs notifyDataSetChanged before rows update.
	 */
	private ArrayList<SelfCourseData> lessonList;
	private Context mContext;
	/**
	 * Copied into every detail screen this adapter opens.
	 */
	private int courseType;

	public SelfCourseAdapter(Context context,
			ArrayList<SelfCourseData> mLessonList, int ctype) {
		this.mContext = context;
		this.lessonList = mLessonList;
		this.courseType = ctype;

	}

	@Override
	public int getCount() {
		return lessonList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the SelfCourseData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A fresh row is inflated only when no view is offered for reuse; the holder in the tag
		// saves the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.live_course1, null);
			viewHolder.ivCourseImage = (ImageView) convertView
					.findViewById(R.id.iv_courseimage);
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_describe);
			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			viewHolder.lessonHour = (TextView) convertView
					.findViewById(R.id.shijian);
			viewHolder.courseTime = (TextView) convertView
					.findViewById(R.id.tvcourse_time);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		viewHolder.courseName.setText(lessonList.get(position).getLessonName());
		// The image loads asynchronously from the lesson's URL; each bind starts a new request
		// into the reused ImageView.
		ImageLoader.getInstance().displayImage(
				lessonList.get(position).getLessonImg(), viewHolder.ivCourseImage);
		
		// Hours are shown in parentheses, e.g. a value of 12 shows as (12).
		viewHolder.lessonHour.setText("(" + lessonList.get(position).getLessonHour() + ")");
		// Keeps only the text before the first space and wraps it in brackets; a value with no
		// space is shown whole, and a null createdate throws NullPointerException.
		viewHolder.courseTime.setText("[" + lessonList.get(position).getCreatedate().split(" ")[0] + "]");

		// Replaced on each bind; the handler looks up lessonList by position when the row is
		// tapped.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CourseDetailActivity1.class);
				Bundle bundle = new Bundle();
				// The detail screen reads the lesson under "lessonId" and "lessonName".
				bundle.putString("lessonId", lessonList.get(position).getId());
				bundle.putString("lessonName", lessonList.get(position)
						.getLessonName());
				bundle.putInt("flag", 1);
				bundle.putInt("coursetype", courseType);
				intent.putExtras(bundle);

				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView ivCourseImage;
		TextView courseName;
		RelativeLayout courseLayout;
		TextView lessonHour;
		TextView courseTime;
		TextView browseamout;
	}

}
