/*
 * Shows a list of KnowledgeTypeData entries as rows, each with the entry's name and an icon chosen
 * by row position, and starts AllCourseForthActivity with that entry's id and name when a row is
 * tapped. getView inflates a row only when none is recycled, keeps its child views in a ViewHolder
 * stored as the view's tag, and rebinds text, icon, visibility and click handler on every call, so
 * a reused row never keeps an earlier entry's state.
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

import com.galbezo.R;
import com.galbezo.activity.AllCourseForthActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * 三级分类适配器
 *
 */
public class ThirdCourseTypeAdapter extends BaseAdapter {
	/**
	 * Icons cycle by position modulo the 12 entries, so row 13 uses index 1 (c2); some drawables
	 * appear twice.
	 */
	private int[] resIds = {R.drawable.c1, R.drawable.c2, R.drawable.c4, R.drawable.c5,
			R.drawable.c6, R.drawable.c8, R.drawable.c9,R.drawable.c1,R.drawable.c2,R.drawable.c12,R.drawable.c5,R.drawable.c8};
	private Context mContext;
	/**
	 * Kept by reference and read on every getCount and getView call, so its current size bounds
	 * every valid position.
	 */
	private ArrayList<KnowledgeTypeData> lessonList;

	public ThirdCourseTypeAdapter(Context context, ArrayList<KnowledgeTypeData> mLessonList) {
		this.mContext = context;
		this.lessonList = mLessonList;
	}

	public int getCount() {
		return lessonList.size();
	}

	/**
	 * Returns the position itself as an Integer, not the KnowledgeTypeData at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the inflater applies no layout parameters from the
			// XML root.
			convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.item_secondzsfl, null);
			viewHolder.ivCourseImage = (ImageView) convertView.findViewById(R.id.iv_courseimage);
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_describe);
			viewHolder.courseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_mycouse_item);
			viewHolder.enterExamdetail = (TextView) convertView.findViewById(R.id.enter_examdetail);
			viewHolder.lookExamdetail = (TextView) convertView.findViewById(R.id.look_examdetail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.courseName.setText(lessonList.get(position).getName());
		viewHolder.ivCourseImage.setImageResource(resIds[position%resIds.length]);
		// Both exam-detail views are set to GONE on every bind, recycled rows included.
		viewHolder.enterExamdetail.setVisibility(View.GONE);
		viewHolder.lookExamdetail.setVisibility(View.GONE);
		// A fresh listener replaces the previous one on each bind and captures the current
		// position, so a recycled row opens the entry it now shows.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, AllCourseForthActivity.class);
				Bundle bundle = new Bundle();
				// The list is indexed again at click time, so the extras reflect the list's
				// contents when the row is tapped.
				bundle.putString("cid", lessonList.get(position).getId());
				bundle.putString("cname", lessonList.get(position).getName());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ivCourseImage;
		TextView courseName;
		TextView enterExamdetail;
		TextView lookExamdetail;
		RelativeLayout courseLayout;
	}
}
