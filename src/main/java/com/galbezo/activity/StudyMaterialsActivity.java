/*
 * Shows the materials centre: a tab header plus one list of knowledge categories fetched from the
 * server. initWidget highlights the materials tab while judgeUI is still 0, then loads the
 * category list. judgeUI moves to 1 on the first tab click and blocks repeat loads after that. Two
 * request methods send the same parameterless GET and differ only in the adapter that builds the
 * rows. The inner ChooseCategoryAdapter cycles icons from resIds and opens a second-level screen
 * for the tapped category.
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

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.ChooseMaterialsCategoryAdapter;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.bean.KnowledgeTypeRetData;

import java.util.ArrayList;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 资料下载第一层解析
 */
public class StudyMaterialsActivity extends KJActivity {

	@BindView(id = R.id.title_text)
	TextView title_text;
	//返回
	@BindView(id = R.id.back, click = true)
	ImageView back;
	@BindView(id = R.id.tv_select_coursecategory)
	TextView categoryName;
	@BindView(id = R.id.iv_selfcourse_separate)
	ImageView iv_selfcourse_separate;
	@BindView(id = R.id.tv_zlwd, click = true)
	TextView materailTextView;
	@BindView(id = R.id.courseListView)
	ListView courseListView;
	
	/**
	 * Row icons are reused in a cycle: row n gets resIds[n % 12], so row 13 gets index 1, which is
	 * c2. Some drawables appear twice in the array.
	 */
	private int[] resIds = new int[] { R.drawable.c1,
			R.drawable.c2, R.drawable.c4, R.drawable.c5, R.drawable.c6,
			R.drawable.c8, R.drawable.c9, R.drawable.c1,
			R.drawable.c2, R.drawable.c12, R.drawable.c5, R.drawable.c8 };
	
	//判断
	int judgeUI = 0;
	
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.studymaterials_main);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		
		// Both views use the activity as their listener, so their clicks go to widgetClick.
		materailTextView.setOnClickListener(this);
		back.setOnClickListener(this);
		title_text.setText("资料中心");
		
		// At start judgeUI is 0, so the materials tab is highlighted before the first load.
		StudyMaterailTopClick();
		requestAllMaterialData();
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.back:
				StudyMaterialsActivity.this.finish();
				break;
			case R.id.tv_zlwd:
				// Nothing resets judgeUI once it is 1, so only the first tab click does anything.
				// That first click still reloads the list that initWidget already requested.
				if(judgeUI != 1){
					judgeUI = 1;
					selectMaterail();
					requestAllMaterialData();
				}
				break;
		}
	}
	
	private void StudyMaterailTopClick(){
		// Acts only while judgeUI is 0, so the tab is highlighted only in the initial state.
		if(judgeUI == 0){
			materailTextView.setTextColor(getResources().getColor(R.color.selected));
			iv_selfcourse_separate.setVisibility(View.VISIBLE);
		}
	}
	
	private void selectMaterail(){
		
	}
	
	/**
	 * Sends the same GET with no parameters as requestAllMaterialData, but the rows are built by
	 * ChooseCategoryAdapter, whose clicks open AllCourseSecondActivity.
	 */
	public void requestAllCourseData() {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		kjh.get("http://203.0.113.1/app/exam.do?method=getKnowledgeList", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						Gson gson = new Gson();
						KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();
						allCourseRetData = gson.fromJson(t,
								KnowledgeTypeRetData.class);
						// Only a success status touches the list. A null list hides it, while an
						// empty list shows an empty list view.
						if (allCourseRetData.getStatus().equals("success")) {

							if (allCourseRetData.getList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								courseListView
										.setAdapter(new ChooseCategoryAdapter(
												StudyMaterialsActivity.this, allCourseRetData
														.getList()));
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
	
	public void requestAllMaterialData() {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		kjh.get("http://203.0.113.1/app/exam.do?method=getKnowledgeList", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						Gson gson = new Gson();
						KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();
						allCourseRetData = gson.fromJson(t,
								KnowledgeTypeRetData.class);
						if (allCourseRetData.getStatus().equals("success")) {

							if (allCourseRetData.getList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								courseListView
										.setAdapter(new ChooseMaterialsCategoryAdapter(
												StudyMaterialsActivity.this, allCourseRetData
														.getList()));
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
	 * Builds rows for knowledge categories. Each row shows a name and a cycled icon, and tapping a
	 * row opens AllCourseSecondActivity with that category's id and name.
	 */
	class ChooseCategoryAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<KnowledgeTypeData> mList;
		/**
		 * -1 means no row is highlighted, because no position equals it.
		 */
		private int selectedPosition = -1;

		public ChooseCategoryAdapter(Context context,
				ArrayList<KnowledgeTypeData> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			// mList must not be null; the caller shown here passes a list only after checking
			// getList() != null.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the KnowledgeTypeData, so getItem callers receive
			// an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Only stores the index. Rows change colour the next time getView runs for them, for
		 * example after notifyDataSetChanged.
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder = null;
			// Uses the holder pattern: child views are looked up once per inflated row and cached
			// in its tag, so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_select_circle, null);
				holder.chooseCircleName = (TextView) convertView
						.findViewById(R.id.select_circle_name);
				holder.categoryImage = (ImageView) convertView
						.findViewById(R.id.category_img);
				holder.layoutItem = (LinearLayout) convertView
						.findViewById(R.id.item);
				convertView.setTag(holder);

			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.chooseCircleName.setText(mList.get(position).getName());
			holder.categoryImage.setImageResource(resIds[position
					% resIds.length]);

			// Both branches set the text colour, because a recycled row can still carry the colour
			// of an earlier position.
			if (selectedPosition == position) {
				holder.chooseCircleName.setTextColor(mContext.getResources().getColor(R.color.popu_select));
			} else {
				holder.layoutItem.setBackgroundColor(Color.TRANSPARENT);
				holder.chooseCircleName.setTextColor(mContext.getResources().getColor(R.color.black_light));
			}

			// A new listener is set on every bind and it captures the final position, so a
			// recycled row always opens the category it currently shows.
			holder.layoutItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,AllCourseSecondActivity.class);
					Bundle bundle=new Bundle();
					// The keys cid and cname are the same ones SecondQAActivity reads from its
					// extras.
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
	 * Cache of one row's child views, stored in that row's tag.
	 */
	class HolderView {
		ImageView categoryImage;
		TextView chooseCircleName;
		LinearLayout layoutItem;
	}
}
