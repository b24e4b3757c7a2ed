/*
 * Lists second-level material categories as rows with a name and a picture picked by position from
 * a fixed table. getView reuses row views through a ViewHolder kept in the tag, writes the
 * category name, hides the two exam-detail labels and sets a click listener. A tap opens
 * ThirdMaterialActivity with the category's id and name under "cid" and "cname", so it opens a
 * different screen from the course category list.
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
import com.galbezo.activity.ThirdMaterialActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class SecondMaterialsTypeAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the caller by reference, so it must stay in sync with what the list shows
	 * through notifyDataSetChanged.
	 */
	private ArrayList<KnowledgeTypeData> lessonList;

	/**
	 * Twelve drawables, some repeated, used in turn by row position.
	 */
	private int[] resIds = { R.drawable.c1,
			R.drawable.c2, R.drawable.c4,
			R.drawable.c5, R.drawable.c6,
			R.drawable.c8, R.drawable.c9,
			R.drawable.c1, R.drawable.c2,
			R.drawable.c12, R.drawable.c5,
			R.drawable.c8

	};

	public SecondMaterialsTypeAdapter(Context context,
			ArrayList<KnowledgeTypeData> mLessonList) {
		this.mContext = context;
		this.lessonList = mLessonList;
	}

	@Override
	public int getCount() {
		return lessonList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the category object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a missing convertView causes inflation; reused views keep their holder in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(
					R.layout.item_secondzsfl, null);
			viewHolder.ivCourseImage = (ImageView) convertView
					.findViewById(R.id.iv_courseimage);
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_describe);
			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);  
			
			viewHolder.enterExamdetail=(TextView)convertView.findViewById(R.id.enter_examdetail);
			viewHolder.lookExamdetail=(TextView)convertView.findViewById(R.id.look_examdetail);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		viewHolder.courseName.setText(lessonList.get(position).getName()
				);
		// Position modulo 12 picks the picture: row 14 gives index 2, so c4.
		viewHolder.ivCourseImage.setImageResource(resIds[position%resIds.length]);
		
		// Cleared on every bind, since a reused view could otherwise keep a visible state.
		viewHolder.enterExamdetail.setVisibility(View.GONE);
		viewHolder.lookExamdetail.setVisibility(View.GONE);

		// The listener looks up lessonList when tapped, so it uses the element that is at this
		// position at that time.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ThirdMaterialActivity.class);
				Bundle bundle=new Bundle();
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
		RelativeLayout courseLayout;
		TextView enterExamdetail;
		TextView lookExamdetail;
	}

	 
}
