/*
 * Shows a three-tab exam screen with one ListView that holds either the unified exam list or the
 * knowledge-point list, depending on the selected tab. The selectedTab field (0, 1 or 2) is the
 * state everything shares. Each tab's click handler changes it only when it differs, repaints the
 * tab headers and sends an HTTP request. Each response callback checks selectedTab again, so a
 * late reply for a tab the user has left does not replace the list. A broadcast receiver is
 * registered in onCreateView and unregistered in onDestroyView, and it reloads the exam list while
 * tab 0 is showing.
 */
package com.galbezo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.ExaminationAdapter;
import com.galbezo.adapter.KnowledgeTypeAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.bean.UnitedExamRetData;
import com.galbezo.util.CommonMethod;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class TestFragment extends Fragment {

	/**
	 * Shared by all three tabs; its adapter is replaced by whichever request callback last passes
	 * its selectedTab check.
	 */
	ListView courseListView;
	// 专业练习
	TextView tvProfessionalPractice;
	ImageView select_categroy;
	TextView tv_tyks;
	TextView tv_mnks;
	ImageView iv_allcourse_select;
	ImageView iv_selfcourse_select;

	/**
	 * 0 is the unified exam tab, 1 the simulation test tab and 2 the professional practice tab. It
	 * must be set before the matching request starts, because the callbacks compare against it
	 * when the reply arrives.
	 */
	int selectedTab = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_main, container,
				false);
		courseListView = (ListView) view.findViewById(R.id.courseListView);
		tv_tyks = (TextView) view.findViewById(R.id.tv_tyks);// 统一考试
		tv_mnks = (TextView) view.findViewById(R.id.tv_mnks);// 模拟测试
		tvProfessionalPractice = (TextView) view
				.findViewById(R.id.tv_select_coursecategory);
		select_categroy = (ImageView) view
				.findViewById(R.id.iv_category_drawable);
		// 横线
		iv_allcourse_select = (ImageView) view
				.findViewById(R.id.iv_allcourse_select);// 左
		iv_selfcourse_select = (ImageView) view
				.findViewById(R.id.iv_selfcourse_select);// 右
		courseListView.setVisibility(View.VISIBLE);
		// Starts on tab 0 and loads its list at once, so the screen is filled before any click.
		selectedTab = 0;
		selectUnifiedExam();
		requestUnifiedExamData();
		tv_tyks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicking the tab that is already active does nothing, so no duplicate request is
				// sent.
				if (selectedTab != 0) {
					selectedTab = 0;
					selectUnifiedExam();
					requestUnifiedExamData();

				}
			}
		});

		tv_mnks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (selectedTab != 1) {
					selectedTab = 1;
					selectSimulationTest();
					// Tabs 1 and 2 load the same knowledge list; the flag tells the callback and
					// the adapter which tab asked for it.
					requestAllKnowledgeTypeData(1);
				}
			}
		});

		// 专业练习
		tvProfessionalPractice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (selectedTab != 2) {
					selectedTab = 2;
					selectProfessionalPractice();
					requestAllKnowledgeTypeData(2);
				}
			}
		});
		// Registered on the host activity every time the view is created, so it must stay paired
		// with the unregister call in onDestroyView.
		getActivity().registerReceiver(examListReceiver, new IntentFilter("com.toyota.activity.examlist.change"));
		return view;
	}

	// 交卷后刷新统一考试列表
	private BroadcastReceiver examListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes only while the exam tab is showing; on other tabs the callback would
			// discard the reply anyway.
			if (selectedTab == 0) {
				requestUnifiedExamData();
			}
		}
	};

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(examListReceiver);
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Reapplies the header colours and underlines from selectedTab once the activity exists.
		showSelectedTab();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Sets the same header state as selectUnifiedExam, selectSimulationTest or
	 * selectProfessionalPractice for selectedTab 0, 1 or 2; any other value leaves the views
	 * unchanged.
	 */
	private void showSelectedTab() {

		if (selectedTab == 0) {
			tv_tyks.setTextColor(getResources().getColor(R.color.selected));
			tv_mnks.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.VISIBLE);
			iv_selfcourse_select.setVisibility(View.GONE);
		} else if (selectedTab == 1) {
			tv_mnks.setTextColor(getResources().getColor(R.color.selected));
			tv_tyks.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.VISIBLE);
		} else if (selectedTab == 2) {
			tv_mnks.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			tv_tyks.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.GONE);
		}
	}

	private void selectUnifiedExam() {
		tv_mnks.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		tv_tyks.setTextColor(getResources().getColor(R.color.selected));
		iv_allcourse_select.setVisibility(View.VISIBLE);
		iv_selfcourse_select.setVisibility(View.GONE);
	}

	private void selectSimulationTest() {
		tv_mnks.setTextColor(getResources().getColor(R.color.selected));
		tv_tyks.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears both header highlights and hides both underlines; tvProfessionalPractice itself is
	 * not recoloured here.
	 */
	private void selectProfessionalPractice() {
		tv_mnks.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		tv_tyks.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.GONE);

	}

	/**
	 * 统一考试 接口：doFindExamListByType 参数：userId, pageSize
	 */
	public void requestUnifiedExamData() {
		HttpConfig config = new HttpConfig();

		KJHttp kjh = new KJHttp(config);

		// Falls back to "0" when no userId has been stored.
		SharedPreferences sharePrefer = getActivity().getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		String userId = sharePrefer.getString("userId", "0");

		HttpParams params = new HttpParams();
		params.put("userId", userId);
		// A page size of 10000 asks for the whole list in one page; no paging is done afterwards.
		params.put("pageSize", 10000);
		// Clears the KJHttp cache so that a refresh after a paper is handed in fetches a new reply
		// rather than a cached one.
		kjh.cleanCache();
		kjh.post("http://203.0.113.10/app/exam.do?method=doFindExamListByType", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						UnitedExamRetData unitedExamRetData = new UnitedExamRetData();
						unitedExamRetData = CommonMethod.fromJson(response, UnitedExamRetData.class);
						// 已切换到其他标签时不再显示考试列表
						if (selectedTab == 0 && unitedExamRetData != null
								&& "success".equals(unitedExamRetData.getStatus())) {
							// A missing or empty list hides the ListView instead of showing an
							// empty adapter.
							if (unitedExamRetData.getExamList() != null
									&& unitedExamRetData.getExamList().size() > 0) {
								courseListView.setVisibility(View.VISIBLE);
								courseListView
										.setAdapter(new ExaminationAdapter(
												getActivity(),
												unitedExamRetData.getExamList()));
							} else {
								courseListView.setVisibility(View.GONE);
							}

						}
					}

					// A failure only reaches the base callback, so the list keeps whatever it
					// showed before.
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});

	}

	/**
	 * 获取所有知识点
	 */
	public void requestAllKnowledgeTypeData(final int flag) {
		HttpConfig config = new HttpConfig();

		KJHttp kjh = new KJHttp(config);

		kjh.get("http://203.0.113.10/app/exam.do?method=getKnowledgeList",
				new HttpCallBack() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						KnowledgeTypeRetData knowledgeTypeRetData = new KnowledgeTypeRetData();
						knowledgeTypeRetData = CommonMethod.fromJson(response, KnowledgeTypeRetData.class);
						// 只在发起请求的标签下显示
						if (selectedTab == flag && knowledgeTypeRetData != null
								&& "success".equals(knowledgeTypeRetData.getStatus())) {
							// Unlike the exam callback, a null list changes nothing on screen.
							if (knowledgeTypeRetData.getList() != null) {
								courseListView.setVisibility(View.VISIBLE);
								courseListView
										.setAdapter(new KnowledgeTypeAdapter(
												getActivity(), knowledgeTypeRetData
														.getList(), flag));
							}

						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}

}
