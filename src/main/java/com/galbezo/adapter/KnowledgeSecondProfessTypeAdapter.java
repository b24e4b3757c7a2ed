/*
 * Lists special-topic categories with a name, a cycling icon and two actions per row. One action
 * opens TheProfessPapersActivity with the category id and name as examId and examTitle. The other
 * opens ProfessionalExamReportActivity with the id as knowledgeId. Rows are built once and reused
 * through a ViewHolder tag, and each bind resets the text, the icon and both listeners.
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
import com.galbezo.activity.ProfessionalExamReportActivity;
import com.galbezo.activity.TheProfessPapersActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * 专项分类的第二级适配器
 * 
 */
public class KnowledgeSecondProfessTypeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The same twelve-icon cycle as the category list, indexed by position modulo its length.
	 */
	private int[] resIds = { R.drawable.c1, R.drawable.c2, R.drawable.c4,
			R.drawable.c5, R.drawable.c6, R.drawable.c8, R.drawable.c9,
			R.drawable.c1, R.drawable.c2, R.drawable.c12, R.drawable.c5,
			R.drawable.c8 };
	private ArrayList<KnowledgeTypeData> lessonList = null;

	public KnowledgeSecondProfessTypeAdapter(Context context,
			ArrayList<KnowledgeTypeData> lessonList) {
		mContext = context;
		this.lessonList = lessonList;

	}

	@Override
	public int getCount() {
		// The list must not be null when the view asks for its size.
		return lessonList.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the category.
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
			// Inflated from the application context with a null parent.
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.item_secondzsfl, null);
			viewHolder.ivCourseImage = (ImageView) convertView
					.findViewById(R.id.iv_courseimage);
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_describe);

			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			viewHolder.enterExamdetail = (TextView) convertView
					.findViewById(R.id.enter_examdetail);
			viewHolder.lookExamdetail = (TextView) convertView
					.findViewById(R.id.look_examdetail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.courseName.setText(lessonList.get(position).getName());
		// Position 12 wraps to resIds[0], so the icons repeat every twelve rows.
		viewHolder.ivCourseImage.setImageResource(resIds[position
				% resIds.length]);
		// Listeners are reinstalled on each bind, so a recycled row's buttons act on the category
		// now at its position.
		viewHolder.enterExamdetail
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(mContext,
								TheProfessPapersActivity.class);

						Bundle bundle = new Bundle();
						bundle.putString("examId", lessonList.get(position)
								.getId());
						bundle.putString("examTitle", lessonList.get(position)
								.getName());
						intent.putExtras(bundle);

						mContext.startActivity(intent);
					}
				});
		// The report screen receives only the id, not the title.
		viewHolder.lookExamdetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						ProfessionalExamReportActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("knowledgeId", lessonList.get(position)
						.getId());

				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});

		return convertView;

	}

	class ViewHolder {

		TextView courseName;
		ImageView ivCourseImage;
		TextView enterExamdetail;
		TextView lookExamdetail;
		RelativeLayout courseLayout;
	}
}
