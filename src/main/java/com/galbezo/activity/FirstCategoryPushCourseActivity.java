/*
 * Shows a course screen with three tabs over one shared ListView. The middle tab lists knowledge
 * categories, and the other two list the user's own lessons and live lessons, fetched by lesson
 * type. Each tab click updates judgeUI, repaints the tab text colors and indicator images, then
 * fires an asynchronous HTTP request whose callback replaces the ListView adapter, so whichever
 * response arrives last decides what the list shows. Tapping a category row opens
 * SecondCategoryPushCourseActivity with that category's id and name. Only the back button goes
 * through the framework's widgetClick; the tabs use their own listeners.
 */
package com.galbezo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.galbezo.adapter.CourseAdapter;
import com.galbezo.adapter.LiveCourseAdapter;
import com.galbezo.adapter.SelfCourseAdapter;
import com.galbezo.bean.CategoryCourseRetData;
import com.galbezo.bean.KnowledgeListData;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.bean.LiveCourseRetData;
import com.galbezo.bean.SelfCourseRetData;
import com.galbezo.util.CommonMethod;
import com.galbezo.view.CourseCategoryPopWindow;

import java.util.ArrayList;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class FirstCategoryPushCourseActivity extends KJActivity {

	@BindView(click = true, id = R.id.back)
	ImageView back;

	/**
	 * Single list reused by every tab; each response callback swaps its adapter and toggles its
	 * visibility, so the views of different tabs never coexist.
	 */
	ListView courseListView;

	TextView selfCourseTextView;

	TextView pushCourseTextView;

	TextView liveCourseTextView;

	CourseCategoryPopWindow courseCategoryPopupWindow;

	@BindView(id = R.id.tv_select_coursecategory)
	TextView categoryName;

	ImageView select_categroy;

	@BindView(id = R.id.title_text)
	TextView title_text;

	public static ArrayList<KnowledgeListData> knowledgeList;

	public static String cateId;

	/**
	 * Tab indicator images; showSelectedTab and the select* methods always leave exactly one of
	 * them VISIBLE and the other two GONE.
	 */
	ImageView iv_allcourse_select, iv_selfcourse_select, iv_pushcourse_select;

	// Selected tab: 0 = self courses, 1 = push courses, 2 = live courses
	int judgeUI = 0;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		courseListView = (ListView) findViewById(R.id.courseListView);
		selfCourseTextView = (TextView) findViewById(R.id.selfcourse_textview);
		pushCourseTextView = (TextView) findViewById(R.id.pushcourse_textview);
		liveCourseTextView = (TextView) findViewById(R.id.livecourse_textview);
		categoryName = (TextView) findViewById(R.id.tv_select_coursecategory);
		select_categroy = (ImageView) findViewById(R.id.iv_category_drawable);
		iv_allcourse_select = (ImageView) findViewById(R.id.iv_allcourse_select);
		iv_selfcourse_select = (ImageView) findViewById(R.id.iv_selfcourse_select);
		iv_pushcourse_select = (ImageView) findViewById(R.id.iv_pushcourse_select);

		courseListView.setVisibility(View.VISIBLE);
		// The screen starts on the category tab. The request is asynchronous, so judgeUI is
		// already 1 when the callback runs, and showSelectedTab below paints tab 1 as selected.
		requestAllCourseData();
		judgeUI = 1;

		back.setOnClickListener(this);
		title_text.setText("课程");
		showSelectedTab();

		selfCourseTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard makes a repeat tap on the already selected tab a no-op, so the list is
				// not refetched or repainted.
				if (judgeUI != 0) {
					judgeUI = 0;
					selectSelfCourse();
					requestSelfCourseData();
				}
			}
		});
		pushCourseTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeUI != 1) {
					judgeUI = 1;
					selectPushCourse();
					requestAllCourseData();
				}
			}
		});
		liveCourseTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeUI != 2) {
					judgeUI = 2;
					selectLiveCourse();
					requestLiveCourseData();
				}
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.tv_qbkc:
			if (judgeUI != 0) {
				judgeUI = 0;
			}
			break;

		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Paints the tab strip from judgeUI. The selected tab's text gets R.color.selected and the
	 * other two get plugin_camera_black. Tab 0 shows iv_allcourse_select, tab 1 shows
	 * iv_selfcourse_select and tab 2 shows iv_pushcourse_select. Values outside 0..2 leave every
	 * view unchanged. It is only called once at start; clicks use the select* methods, which apply
	 * the same three states.
	 */
	private void showSelectedTab() {
		if (judgeUI == 0) {

			selfCourseTextView.setTextColor(getResources().getColor(
					R.color.selected));
			pushCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			liveCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.VISIBLE);
			iv_selfcourse_select.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.GONE);
		} else if (judgeUI == 1) {
			pushCourseTextView.setTextColor(getResources().getColor(
					R.color.selected));
			selfCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			liveCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.VISIBLE);
			iv_pushcourse_select.setVisibility(View.GONE);
		} else if (judgeUI == 2) {

			liveCourseTextView.setTextColor(getResources().getColor(
					R.color.selected));
			pushCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			selfCourseTextView.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same painting as the judgeUI == 0 branch of showSelectedTab; the click listener sets judgeUI
	 * itself before calling this.
	 */
	private void selectSelfCourse() {
		selfCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.VISIBLE);
		iv_selfcourse_select.setVisibility(View.GONE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}

	/**
	 * Same painting as the judgeUI == 1 branch of showSelectedTab.
	 */
	private void selectPushCourse() {
		pushCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.VISIBLE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}

	/**
	 * Same painting as the judgeUI == 2 branch of showSelectedTab.
	 */
	private void selectLiveCourse() {
		liveCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.GONE);
		iv_pushcourse_select.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the category list with a GET that carries no parameters, using a fresh KJHttp per
	 * call. On a parsed reply with status "success", a non-null list is shown through
	 * ChooseCategoryAdapter and a null list hides the ListView. Any other status, a null parse
	 * result or a network failure leaves the list as it was.
	 */
	public void requestAllCourseData() {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);

		HttpParams params = new HttpParams();
        kjh.get("http://203.0.113.10/app/exam.do?method=getKnowledgeList", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();
						allCourseRetData = CommonMethod.fromJson(response, KnowledgeTypeRetData.class);

						// Putting the literal first means a null status simply fails the check
						// instead of throwing.
						if (allCourseRetData != null && "success".equals(allCourseRetData.getStatus())) {
							if (allCourseRetData.getList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								 courseListView.setAdapter(new ChooseCategoryAdapter(FirstCategoryPushCourseActivity.this,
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

	/**
	 * Loads the user's own lessons with type 0. userId and tokenCode come from the "userInfo"
	 * preferences and default to "0" when those keys were never stored. cleanCache is called
	 * before posting, discarding KJHttp's cached responses, and the reply follows the same success
	 * and null rules as requestAllCourseData.
	 */
	public void requestSelfCourseData() {
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("type", 0);
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonsByType", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						SelfCourseRetData selfCourseRetData = new SelfCourseRetData();
						selfCourseRetData = CommonMethod.fromJson(response, SelfCourseRetData.class);

						if (selfCourseRetData != null && "success".equals(selfCourseRetData.getStatus())) {
							if (selfCourseRetData.getLessonList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								 // The adapter receives the same type value, 0, that the request
								 // sent.
								 courseListView.setAdapter(new
										 SelfCourseAdapter(FirstCategoryPushCourseActivity.this,
						                         selfCourseRetData.getLessonList(),0));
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

	/**
	 * Same flow as requestSelfCourseData but with type 2. It sends no tokenCode and does not clear
	 * the cache, and it shows the result through LiveCourseAdapter, which also receives 2.
	 */
	private void requestLiveCourseData() {
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("type", 2);
		params.put("userId", userId);
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonsByType", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						LiveCourseRetData liveCourseRetData = new LiveCourseRetData();
						liveCourseRetData = CommonMethod.fromJson(response, LiveCourseRetData.class);

						if (liveCourseRetData != null && "success".equals(liveCourseRetData.getStatus())) {
							if (liveCourseRetData.getLessonList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								 courseListView.setAdapter(new
										 LiveCourseAdapter(FirstCategoryPushCourseActivity.this,
						                         liveCourseRetData.getLessonList(),2));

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

	/**
	 * Fetches only the first page (pageNo 1) of open lessons for one knowledge id, with cacheTime
	 * 20000 set on the config. The reply fills the shared list through CourseAdapter under the
	 * same success and null rules as the other requests.
	 */
	public void requestCategoryCourseData(String knowledgeId) {
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20000;

		KJHttp kjh = new KJHttp(config);

		HttpParams params = new HttpParams();
		params.put("knowledgeId", knowledgeId);
		params.put("pageNo", 1);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindAllOpenLessons", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						CategoryCourseRetData categoryCourseRetData = new CategoryCourseRetData();
						categoryCourseRetData = CommonMethod.fromJson(response, CategoryCourseRetData.class);

						if (categoryCourseRetData != null && "success".equals(categoryCourseRetData.getStatus())) {

							if (categoryCourseRetData.getLessonList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								 courseListView.setAdapter(new
										 CourseAdapter(FirstCategoryPushCourseActivity.this,
												 categoryCourseRetData.getLessonList()));
							}else{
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

	/**
	 * Row adapter for the category list. getCount and getView read mList directly, so the list
	 * must be non-null, which requestAllCourseData checks before building the adapter. As an inner
	 * class it uses the activity's resIds and startActivity.
	 */
	class ChooseCategoryAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<KnowledgeTypeData> mList;
		/**
		 * -1 matches no row, so until setSelectedPosition is called every row gets the unselected
		 * styling.
		 */
		private int selectedPosition = -1;

		public ChooseCategoryAdapter(Context mContext,
				ArrayList<KnowledgeTypeData> mList) {
			this.mContext = mContext;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		/**
		 * Returns the position itself, boxed as an Integer, not the KnowledgeTypeData;
		 * mList.get(position) gives the item.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			// A recycled row's views come from the HolderView stored in its tag. Inflating and the
			// findViewById lookups happen only when convertView is null.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_select_circle, null);
				holderView.chooseCircleName = (TextView) convertView
						.findViewById(R.id.select_circle_name);
				holderView.categoryImage = (ImageView) convertView
						.findViewById(R.id.category_img);
				holderView.layoutItem = (LinearLayout) convertView
						.findViewById(R.id.item);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.chooseCircleName.setText(mList.get(position).getName());
			// Icons cycle through the 16 drawables; for example, position 17 gives 17 % 16 = 1,
			// which is c2.
			holderView.categoryImage
					.setImageResource(resIds[position % resIds.length]);

			// The selected row only changes its text color. Only unselected rows have their
			// background reset to transparent.
			if (selectedPosition == position) {
				holderView.chooseCircleName.setTextColor(mContext
						.getResources().getColor(R.color.popu_select));
			} else {
				holderView.layoutItem.setBackgroundColor(Color.TRANSPARENT);
				holderView.chooseCircleName.setTextColor(mContext
						.getResources().getColor(R.color.black_light));
			}
			// A new listener is set on every bind, so a recycled row opens the category at its
			// current position, not the one it was first built for. The extras pass the row's id
			// as "cid" and its name as "cname".
			holderView.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,SecondCategoryPushCourseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("cid",mList.get(position).getId());
					bundle.putString("cname",mList.get(position).getName());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Category icons indexed by position modulo the array length in getView; adding or removing
	 * entries changes which icon each row gets but needs no other code change.
	 */
	private int[] resIds = {

	R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
			R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9,
			R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13,
			R.drawable.c14, R.drawable.c15, R.drawable.c16 };

	/**
	 * View holder kept in each row's tag by getView, so the three findViewById lookups run once
	 * per inflated row.
	 */
	class HolderView {
		LinearLayout layoutItem;
		TextView chooseCircleName;
		ImageView categoryImage;
	}

}
