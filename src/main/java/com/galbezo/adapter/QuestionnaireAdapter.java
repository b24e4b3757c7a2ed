/*
 * Lists questionnaires with their name, a date range shown as "begin---end", and a status image
 * chosen from the submit flag. Tapping a row opens the questionnaire detail screen with its demand
 * id, but only when that flag is "1"; for other values the tap does nothing. Rows are recycled
 * through a ViewHolder held in the view's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.QuestionnaireDetailActivity;
import com.galbezo.bean.UserDemandData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class QuestionnaireAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<UserDemandData> demandList;

	public QuestionnaireAdapter(Context context, ArrayList<UserDemandData> userDemandList) {
		mContext = context;
		demandList = userDemandList;
	}

	@Override
	public int getCount() {
		return demandList.size();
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
	public View getView(final int position, View selftView, ViewGroup parent) {
		ViewHolder holder;
		if (null == selftView) {
			holder = new ViewHolder();
			selftView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.questionnaire_item, null);
			holder.qaLinearlayout = (LinearLayout) selftView.findViewById(R.id.qa_titleLinearlayout);
			holder.questionnaireTitle = (TextView) selftView.findViewById(R.id.questionnaire_title);
			holder.questionDurationTime = (TextView) selftView.findViewById(R.id.questionnaire_time);
			holder.questionFinishState = (ImageView) selftView.findViewById(R.id.questionnaire_statues);
			selftView.setTag(holder);
		} else {
			holder = (ViewHolder) selftView.getTag();
		}
		// The flag is compared as a string and must be non-null, since equals is called on it. "1"
		// shows R.drawable.wwc and "2" shows R.drawable.ywc. Any other value sets no image, so the
		// row keeps whatever image a recycled view last held.
		if (demandList.get(position).getIS_SUBMIT().equals("1")) {
			holder.questionFinishState.setImageResource(R.drawable.wwc);
		} else if (demandList.get(position).getIS_SUBMIT().equals("2")) {
			holder.questionFinishState.setImageResource(R.drawable.ywc);
		}
		holder.questionnaireTitle.setText(demandList.get(position).getDemandName());
		// The begin and end dates are joined with three hyphens and no spacing.
		holder.questionDurationTime.setText(demandList.get(position).getBeginDate() + "---"
				+ demandList.get(position).getEndDate());
		holder.qaLinearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is checked again at click time rather than captured at bind time, so
				// the decision follows the list's current contents.
				if(demandList.get(position).getIS_SUBMIT().equals("1")){
					Intent intent = new Intent(mContext,QuestionnaireDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("demandId",demandList.get(position).getDemandId());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return selftView;
	}

	class ViewHolder {
		LinearLayout qaLinearlayout;
		TextView questionnaireTitle;
		TextView questionDurationTime;
		ImageView questionFinishState;
	}
}
