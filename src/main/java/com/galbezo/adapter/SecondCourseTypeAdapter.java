/*
 * Lists second-level course categories as rows with a name and a picture picked by position from a
 * fixed drawable table. getView reuses row views through a ViewHolder kept in the tag, fills each
 * row from lessonList and hides its two exam-detail labels. A tap on a row opens
 * AllCourseThirdActivity with the category's id and name under "cid" and "cname".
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
import com.galbezo.activity.AllCourseThirdActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class SecondCourseTypeAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference; after the caller changes it, notifyDataSetChanged must run before the
	 * list shows the change.
	 */
	private ArrayList<KnowledgeTypeData> lessonList;

	/**
	 * Twelve entries with repeats, so a row and the row seven below it can share a picture, e.g.
	 * positions 0 and 7 both show c1.
	 */
	private int[] resIds = { R.drawable.c1,
			R.drawable.c2, R.drawable.c4,
			R.drawable.c5, R.drawable.c6,
			R.drawable.c8, R.drawable.c9,
			R.drawable.c1, R.drawable.c2,
			R.drawable.c12, R.drawable.c5,
			R.drawable.c8

	};

	public SecondCourseTypeAdapter(Context context,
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
		// Returns the position, not the KnowledgeTypeData at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated only when none is offered for reuse; a reused view already carries
		// its holder in the tag.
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
		// Pictures cycle by position modulo 12: position 25 gives index 1, so c2.
		viewHolder.ivCourseImage.setImageResource(resIds[position%resIds.length]);
		
		// Hidden on every bind so these labels from the shared row layout never show here.
		viewHolder.enterExamdetail.setVisibility(View.GONE);
		viewHolder.lookExamdetail.setVisibility(View.GONE);

		// The click handler reads lessonList at tap time by the captured position, not the element
		// seen at bind time.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AllCourseThirdActivity.class);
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
