/*
 * Lists question categories with a name and a rotating image. On tap it opens the third-level
 * detail screen, passing the category id under "questioncategoryId" and the name under "qname".
 * Rows are recycled through a ViewHolder cached in the view's tag. The adapter keeps the caller's
 * list by reference, so changes need notifyDataSetChanged to appear.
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
import com.galbezo.activity.QuestionCategoryThirdDetail;
import com.galbezo.bean.QuestionCategoryData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class QuestionCategoryThirdListAdapter extends BaseAdapter {
	private ArrayList<QuestionCategoryData> questionCategoryList;
	private Context mContext;
	/**
	 * This is the same twelve-entry image set as the category list, and any position maps to an
	 * entry through position % 12.
	 */
	private int[] resIds = { 
			R.drawable.c1, R.drawable.c2, R.drawable.c4,
			R.drawable.c5,R.drawable.c6,R.drawable.c8,R.drawable.c9,R.drawable.c1,
			R.drawable.c2,R.drawable.c12,R.drawable.c5,R.drawable.c8
	};

	public QuestionCategoryThirdListAdapter(Context context,
			ArrayList<QuestionCategoryData> list) {
		mContext = context;
		questionCategoryList = list;
	}

	@Override
	public int getCount() {
		return questionCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position, not the QuestionCategoryData at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View layout, ViewGroup parent) {
		ViewHolder holder;
		if (layout == null) {
			holder = new ViewHolder();
			layout = LayoutInflater.from(MyApplication.getmContext()).inflate(
					R.layout.item_knowledge, null);
			holder.courseName = (TextView) layout.findViewById(R.id.tv_knowledge);
			holder.courseLayout = (RelativeLayout) layout.findViewById(R.id.rl_mycouse_item);
			holder.ivCourseImage = (ImageView) layout.findViewById(R.id.iv_courseimage);
			layout.setTag(holder);
		} else {
			holder = (ViewHolder) layout.getTag();
		}
		holder.courseName.setText(questionCategoryList.get(position).getQuestionName());
		// For example, row 21 uses 21 % 12 = 9, the tenth entry, which is R.drawable.c12.
		holder.ivCourseImage.setImageResource(resIds[position%resIds.length]);
		// A new listener on each bind keeps taps on recycled rows tied to the position being shown
		// now.
		holder.courseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,QuestionCategoryThirdDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("questioncategoryId",questionCategoryList.get(position).getId());
				bundle.putString("qname",questionCategoryList.get(position).getQuestionName());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return layout;
	}

	class ViewHolder {
		TextView courseName;
		RelativeLayout courseLayout;
		ImageView ivCourseImage;
	}

}
