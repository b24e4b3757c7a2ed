/*
 * Binds CourseListData entries to item_course rows showing cover image, name, bracketed date and
 * lesson-hour count. getView recycles rows through a ViewHolder tag and requests each cover from
 * the shared ImageLoader. It also attaches a new click listener tied to the row's position.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.CourseDetailActivity1;
import com.galbezo.bean.CourseListData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * Course list. Tapping a row opens CourseDetailActivity1 with the lesson id and name, and with flag
 * and coursetype both 0.
 */
public class CourseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CourseListData> lessonList;
	   
	public CourseAdapter(Context context, ArrayList<CourseListData> mLessonList) {
		mContext = context;
		lessonList = mLessonList;		
	}	

	@Override
	public int getCount() {
		return lessonList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, as getItemId does, not the course object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			// Inflation uses the application context from MyApplication, while the activity launch
			// below uses mContext.
			convertView = LayoutInflater.from(MyApplication.getmContext()).
					inflate(R.layout.item_course, null);
			viewHolder.ivCourseImage = (ImageView) convertView.findViewById
			                    (R.id.iv_courseimage);
			viewHolder.courseName = (TextView) convertView.findViewById
					(R.id.tv_describe);
			viewHolder.courseTime = (TextView) convertView.findViewById
					(R.id.tvcourse_time);
			viewHolder.lessonHour = (TextView) convertView.findViewById(R.id.shijian);
			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.courseName.setText(lessonList.get(position).getLessonName()
			);
		// A new load request is made on every bind, so a recycled ImageView is pointed at this
		// row's cover.
		ImageLoader.getInstance().displayImage(
				lessonList.get(position).getLessonImg(),
				viewHolder.ivCourseImage);
		// Only the text before the first space of createdate is kept: a value "A B" shows as
		// "[A]", and a value with no space appears whole inside the brackets.
		viewHolder.courseTime.setText("["+lessonList.get(position).
				getCreatedate().split(" ")[0]+"]");
		// The lesson-hour value is shown in parentheses, so 12 becomes (12).
		viewHolder.lessonHour.setText("("+lessonList.get(position).
				getLessonHour()+")");
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转详情
				Intent intent = new Intent(mContext,CourseDetailActivity1.class);
				Bundle bundle = new Bundle();
				// The lessonId and lessonName extras come from the entry at this row's position,
				// read when the row is tapped.
				bundle.putString("lessonId",lessonList.get(position).getId());
				bundle.putString("lessonName", lessonList.get(position).getLessonName());
				bundle.putInt("flag", 0);
				bundle.putInt("coursetype", 0);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});	
		return convertView; 
	}	
	class ViewHolder{
		ImageView ivCourseImage;//课程封面
		TextView browseamout;//浏览数
		TextView lessonCost;//课程价格
		TextView courseName;//课程名
		TextView courseTime;
		TextView lessonHour;//共几课时
		RelativeLayout courseLayout;
	}
}
