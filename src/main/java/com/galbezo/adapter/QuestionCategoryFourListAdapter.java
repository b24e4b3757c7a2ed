/*
 * Lists question entries with a name and a remark, and on tap opens the detail screen for the
 * entry, passing its question id as a string extra under the key "qid". Rows are recycled through
 * a ViewHolder stored in each row's tag, and the adapter keeps the caller's list by reference.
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
import com.galbezo.activity.QuestionCategoryFourDetail;
import com.galbezo.bean.QuestionCategoryThirdDetailData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class QuestionCategoryFourListAdapter extends BaseAdapter {
	private ArrayList<QuestionCategoryThirdDetailData> questionCategoryList;
	private Context mContext;

	public QuestionCategoryFourListAdapter(Context context, ArrayList<QuestionCategoryThirdDetailData> list) {
		mContext = context;
		questionCategoryList = list;
	}

	@Override
	public int getCount() {
		return questionCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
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
					R.layout.fourcategoy_knowledge, null);
			holder.courseName = (TextView) layout.findViewById(R.id.tv_knowledge);
			holder.remark = (TextView) layout.findViewById(R.id.tv_remark);
			holder.courseLayout = (RelativeLayout) layout.findViewById(R.id.rl_mycouse_item);
			holder.ivCourseImage = (ImageView) layout.findViewById(R.id.iv_courseimage);
			layout.setTag(holder);
		} else {
			holder = (ViewHolder) layout.getTag();
		}
		holder.courseName.setText(questionCategoryList.get(position).getQuestionName());
		holder.remark.setText(questionCategoryList.get(position).getRemark());
		// The listener is replaced on every bind because the row may be recycled. The new listener
		// captures the current final position, so a tap opens the entry now shown rather than the
		// one the row first held.
		holder.courseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,QuestionCategoryFourDetail.class);
				Bundle bundle = new Bundle();
				// The id is read from the list at click time, so it comes from whatever element
				// sits at this position when the row is tapped.
				bundle.putString("qid",questionCategoryList.get(position).getQuestionId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return layout;
	}

	class ViewHolder {
		TextView courseName;
		TextView remark;
		RelativeLayout courseLayout;
		ImageView ivCourseImage;
	}

}
