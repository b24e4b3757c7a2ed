/*
 * Shows a portrait list of course categories fetched from the server, and opens
 * AllCourseSecondActivity for the tapped category. The framework calls setRootView first, then
 * initWidget, which highlights the all-courses tab and starts the request. judgeUI records which
 * tab is showing: 0 is all courses, and 1 greys that tab out. When the response arrives, the
 * callback builds a ChooseCategoryAdapter over the returned list. Each row of that adapter carries
 * the category id and name into the next screen as "cid" and "cname".
 */
package com.galbezo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.util.CommonMethod;

import java.util.ArrayList;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class CourseCenterActivity extends KJActivity {

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.tv_qbkc)
	TextView allCourseTextView;

	@BindView(click = true, id = R.id.back)
	ImageView back;
	
	@BindView(id = R.id.tv_select_coursecategory)
	TextView categoryName;
	
	@BindView(id = R.id.iv_allcourse_select)
	ImageView iv_allcourse_select;

	@BindView(id = R.id.courseListView)
	ListView courseListView;
	
	/**
	 * Tab state read by showSelectedTab and widgetClick: 0 highlights the all-courses tab, and 1
	 * clears that highlight.
	 */
	int judgeUI = 0;
	
	/**
	 * Row icons are reused in a cycle by position modulo the array length (12). For example, row
	 * 13 uses index 1, the second drawable, so any number of categories gets an icon.
	 */
	private int[] resIds = new int[] { R.drawable.c1, R.drawable.c2,
			R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c8,
			R.drawable.c9, R.drawable.c1, R.drawable.c2, R.drawable.c12,
			R.drawable.c5, R.drawable.c8 };

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coursecenter_main);
				
	}

	@Override
	public void initWidget() {
		super.initWidget();
		allCourseTextView.setOnClickListener(this);
		back.setOnClickListener(this);
		
		title_text.setText("课程中心");
		
		showSelectedTab();
		requestAllCourseData();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

		// Tapping the tab that is already selected does nothing, so the list is not fetched again
		// for no reason.
		case R.id.tv_qbkc:
			if(judgeUI != 0){
				judgeUI = 0;
				selectAllCourse();
				requestAllCourseData();
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Any judgeUI value other than 0 or 1 leaves the tab's colour and indicator as they were.
	 */
	private void showSelectedTab() {
		//全部课程
		if (judgeUI==0) {
			allCourseTextView.setTextColor(getResources().getColor(
					R.color.selected));
			iv_allcourse_select.setVisibility(View.VISIBLE);
			
		}
		else if(judgeUI==1) {
			allCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
		}

	}
	
	private void selectAllCourse() {
		allCourseTextView.setTextColor(getResources().getColor(
				R.color.selected));
		iv_allcourse_select.setVisibility(View.VISIBLE);
	}

	private void selectMaterail() {
		
		allCourseTextView.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
	}
	
	/**
	 * Each call builds a fresh KJHttp and sends a GET with no parameters, so nothing is cached
	 * between calls.
	 */
	public void requestAllCourseData() {
		HttpConfig config = new HttpConfig();

		// 初始化
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
	
		kjh.get("http://203.0.113.1/app/exam.do?method=getKnowledgeList", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();

						allCourseRetData = CommonMethod.fromJson(t, KnowledgeTypeRetData.class);

						// A null parse result or a status other than "success" leaves the list
						// exactly as it was, including a list shown by an earlier request.
						if (allCourseRetData != null && "success".equals(allCourseRetData.getStatus())) {
							// The list is hidden only when the status is "success" but no list
							// came back.
							if (allCourseRetData.getList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								courseListView
										.setAdapter(new ChooseCategoryAdapter(
												CourseCenterActivity.this,
												allCourseRetData.getList()));
							} else {
								courseListView.setVisibility(View.GONE);
							}
						}
					}
					
					 @Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}
	
	// 课程分类列表适配器
	class ChooseCategoryAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * -1 matches no row, so no row is highlighted until setSelectedPosition is called.
		 */
		private int selectedPosition = -1;
		private ArrayList<KnowledgeTypeData> mList;

		public ChooseCategoryAdapter(Context context,
				ArrayList<KnowledgeTypeData> list) {
			mContext = context;
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the category; callers that need the data
			// must index mList directly.
			return position;
		}

		public long getItemId(int arg0) {
			return arg0;
		}
		
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		/**
		 * Views are recycled through the HolderView stored in the tag, so child lookups only
		 * happen when a row is first inflated.
		 */
		public View getView( final int position, View convertView, ViewGroup arg2) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_circle, null);
				holder.chooseCircleName = (TextView) convertView.findViewById(R.id.select_circle_name);
				holder.categoryImage = (ImageView) convertView.findViewById(R.id.category_img);
				holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.chooseCircleName.setText(mList.get(position).getName());
			holder.categoryImage.setImageResource(resIds[position%resIds.length]);
			if (selectedPosition == position) {
				holder.chooseCircleName.setTextColor(mContext.getResources().getColor(R.color.popu_select));
			} else {
				holder.layoutItem.setBackgroundColor(Color.TRANSPARENT);
				holder.chooseCircleName.setTextColor(mContext.getResources().getColor(R.color.black_light));
			}
			holder.layoutItem.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AllCourseSecondActivity.class);
					Bundle bundle = new Bundle();
					// position is final and captured by the listener, so each row always opens its
					// own category, even after the row view is recycled.
					bundle.putString("cid", mList.get(position).getId());
					bundle.putString("cname", mList.get(position).getName());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the three child views of one row so getView can rebind them without calling
	 * findViewById again.
	 */
	class HolderView {
		TextView chooseCircleName;
		ImageView categoryImage;
		LinearLayout layoutItem;
	}

	
}
