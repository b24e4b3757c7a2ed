/*
 * Lists question categories, one row per entry. Each row shows the category name and an icon taken
 * in turn from resIds. Tapping a row opens QuestionCategoryDetail with that category's id in the
 * extras. Rows are recycled, and each row's child views are kept in a ViewHolder stored as the
 * row's tag.
 */
package com.galbezo;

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
import com.galbezo.activity.QuestionCategoryDetail;
import com.galbezo.bean.QuestionCategoryData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * @描述 问题中心列表
 */
public class QuestionCategoryListAdapter extends BaseAdapter {

	/**
	 * The adapter holds the caller's list by reference, so the count is read from it each time.
	 */
	private ArrayList<QuestionCategoryData> questionCategoryList;
	private Context mContext;

	public QuestionCategoryListAdapter(Context mContext,
			ArrayList<QuestionCategoryData> questionCategoryList) {
		this.mContext = mContext;
		this.questionCategoryList = questionCategoryList;
	}

	/**
	 * Twelve icons, some repeated; a row's icon index is position % 12, so position 13 uses index
	 * 1, c2.
	 */
	private int resIds[] = { R.drawable.c1, R.drawable.c2, R.drawable.c4,
			R.drawable.c5, R.drawable.c6, R.drawable.c8, R.drawable.c9,
			R.drawable.c1, R.drawable.c2, R.drawable.c12, R.drawable.c5,
			R.drawable.c8 };

	@Override
	public int getCount() {
		return questionCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the category object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated and its child views are looked up only when no recycled view is passed
		// in.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.item_knowledge, null);
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_knowledge);

			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);

			viewHolder.ivCourseImage = (ImageView) convertView
					.findViewById(R.id.iv_courseimage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.courseName.setText(this.questionCategoryList.get(position)
				.getQuestionName());

		viewHolder.ivCourseImage.setImageResource(resIds[position
				% resIds.length]);

		// The listener is set again on every bind, so a recycled row opens the category at its
		// current position.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						QuestionCategoryDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("questioncategoryId", questionCategoryList
						.get(position).getId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView courseName;
		RelativeLayout courseLayout;
		ImageView ivCourseImage;
	}
}
