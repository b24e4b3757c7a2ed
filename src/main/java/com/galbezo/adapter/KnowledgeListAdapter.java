/*
 * Shows knowledge categories as rows with a name and a cycling icon, and opens SecondQAActivity
 * for the tapped category with its id as cid and its name as cname. Rows are inflated once and
 * reused through a ViewHolder tag; each bind resets the text, the icon and the listener.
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
import com.galbezo.activity.SecondQAActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * 知识分类列表适配器
 * 
 */
public class KnowledgeListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Twelve icons used in turn by position; some drawables appear twice in the cycle.
	 */
	private int[] resIds={R.drawable.c1,R.drawable.c2,R.drawable.c4,R.drawable.c5,R.drawable.c6,R.drawable.c8,R.drawable.c9,R.drawable.c1,R.drawable.c2,R.drawable.c12,R.drawable.c5,R.drawable.c8};
    private ArrayList<KnowledgeTypeData> knowledgeList = null;

	public KnowledgeListAdapter(Context context,
			ArrayList<KnowledgeTypeData> knowledgeList) {
		mContext = context;
		this.knowledgeList = knowledgeList;

	}

	@Override
	public int getCount() {
		return knowledgeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the category.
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
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.item_knowledge, null);
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_knowledge);

			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			// Tagging before the image lookup still works, because the tag is the same holder
			// object and it is filled in next.
			convertView.setTag(viewHolder);

			viewHolder.ivCourseImage=(ImageView) convertView
					.findViewById(R.id.iv_courseimage);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.courseName.setText(knowledgeList.get(position).getName());
		// The modulo keeps the index in range: position 13 uses resIds[1], the same icon as
		// position 1.
		viewHolder.ivCourseImage.setImageResource(resIds[position%resIds.length]);
		// Each bind installs a new listener, so the row opens the category now at its position.
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SecondQAActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cid", knowledgeList.get(position).getId());
				bundle.putString("cname",
						knowledgeList.get(position).getName());
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});
		return convertView;

	}

	class ViewHolder {
		TextView courseName;
		ImageView ivCourseImage;

		RelativeLayout courseLayout;
	}
}
