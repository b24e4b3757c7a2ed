/*
 * Shows a help screen with three tabs over one shared ListView: common-question categories, the
 * online Q&A knowledge list and forum themes. The int judgeUI holds the current tab. Click
 * handling and the broadcast receiver change it, repaint the tab headers, then start the matching
 * HTTP request. Each request's success callback parses the JSON with Gson and replaces the list
 * adapter, so whichever response arrives last decides what courseListView shows. The receiver is
 * registered in initWidget and must be unregistered in onDestroy.
 */
package com.galbezo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.BBSAdapter;
import com.galbezo.adapter.KnowledgeListAdapter;
import com.galbezo.adapter.QuestionCategoryListAdapter;
import com.galbezo.bean.BBSMainRetData;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.bean.QuestionCategoryRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.ui.BindView;

public class HelpCenterActivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(click = true, id = R.id.tv_problem)
	TextView tv_commonproblem;// 常见问题
	@BindView(click = true, id = R.id.tv_onlineqa)
	TextView tv_onlineqa;// 在线问答
	@BindView(click = true, id = R.id.pushcourse_textview)
	TextView tv_bbs;// 论坛问答
	@BindView(click = true, id = R.id.right_text)
	TextView tv_ask;// 提问
	ImageView select_categroy;
	@BindView(id = R.id.iv_allcourse_select)
	ImageView iv_allcourse_select;
	@BindView(id = R.id.iv_selfcourse_separate)
	ImageView iv_selfcourse_separate;
	@BindView(id = R.id.iv_pushcourse_select)
	ImageView iv_pushcourse_select;
	@BindView(id = R.id.courseListView)
	ListView courseListView;
	@BindView(id = R.id.tv_select_coursecategory)
	TextView categoryName;
	/**
	 * Current tab, read by HelpCenterTopClick and by widgetClick to skip reloading a tab that is
	 * already shown; it starts at 0, matching the first request made in initWidget.
	 */
	int judgeUI = 0;// 0代表常见问题；1代表在线问答；2代表论坛问答

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		courseListView.setVisibility(View.VISIBLE);
		tv_commonproblem.setOnClickListener(this);
		tv_onlineqa.setOnClickListener(this);
		back.setOnClickListener(this);
		title_text.setText(R.string.help_center);
		// Paints the headers for judgeUI 0 before the matching category list is requested, so
		// header and list agree from the start.
		HelpCenterTopClick();
		requestCommonProblemData();
		// Paired with unregisterReceiver in onDestroy; without that call the receiver would still
		// be held after the activity is finished.
		registerReceiver(themelistReceiver, new IntentFilter(
				"com.toyota.activity.bbsthemelist.change"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(themelistReceiver);
	}

	// 提问成功后刷新论坛主题列表
	private BroadcastReceiver themelistReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getInt returns 0 when the extra is missing, so only an explicit value of 2 switches
			// to the forum tab and any other broadcast is ignored.
			if (intent.getExtras().getInt("what") == 2) {
				// Assigned before HelpCenterTopClick because that method reads judgeUI to decide
				// which header to highlight.
				judgeUI = 2;
				HelpCenterTopClick();
				requestBBSThemeData();
			}
		}
	};

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

		case R.id.tv_problem:

			// The guard makes a tap on the already active tab do nothing, so the list is not
			// refetched; selectCommonProblem paints the same state HelpCenterTopClick paints for
			// 0.
			if (judgeUI != 0) {
				judgeUI = 0;
				selectCommonProblem();
				requestCommonProblemData();
			}
			break;
		case R.id.tv_onlineqa:

			if (judgeUI != 1) {
				judgeUI = 1;
				selectOnlineQA();
				requestOnlineQAData();
			}
			break;
		case R.id.pushcourse_textview:

			if (judgeUI != 2) {
				judgeUI = 2;
				HelpCenterTopClick();
				requestBBSThemeData();
			}
			break;
		case R.id.right_text:
			// Opens the question form with cid set to the string "0".
			startActivity(new Intent(this, AskQuestionActivity.class).putExtra("cid", "0"));
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	// 根据judgeUI设置顶部选项卡状态
	private void HelpCenterTopClick() {
		// 常见问题
		if (judgeUI == 0) {
			// Exactly one of the three indicator images is visible per tab: iv_allcourse_select
			// for 0, iv_selfcourse_separate for 1, iv_pushcourse_select for 2. A judgeUI outside 0
			// to 2 leaves every view unchanged.
			tv_commonproblem.setTextColor(getResources().getColor(
					R.color.selected));
			tv_onlineqa.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.VISIBLE);
			iv_selfcourse_separate.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.GONE);
		}
		// 在线问答
		else if (judgeUI == 1) {
			tv_onlineqa.setTextColor(getResources()
					.getColor(R.color.selected));
			tv_commonproblem.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_separate.setVisibility(View.VISIBLE);
			iv_pushcourse_select.setVisibility(View.GONE);
		}
		else if (judgeUI == 2) {
			// For the forum tab both text headers fall back to the unselected colour, and only the
			// third indicator marks the selection.
			tv_onlineqa.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			tv_commonproblem.setTextColor(getResources().getColor(
					R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_separate.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.VISIBLE);

		}
	}

	// 常见问题
	private void selectCommonProblem() {
		tv_commonproblem
				.setTextColor(getResources().getColor(R.color.selected));
		tv_onlineqa.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.VISIBLE);
		iv_selfcourse_separate.setVisibility(View.GONE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}

	// 在线问答
	private void selectOnlineQA() {
		tv_onlineqa.setTextColor(getResources().getColor(R.color.selected));
		tv_commonproblem.setTextColor(getResources().getColor(
				R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_separate.setVisibility(View.VISIBLE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}

	// 问题分类
	private void requestCommonProblemData() {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		// Clears the KJHttp cache, so switching back to this tab fetches the categories again
		// instead of reusing a stored response.
		kjh.cleanCache();
		kjh.get("http://203.0.113.10/app/knowledgeAsk.do?method=doFindQuestionCategory",
				new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						Gson gson = new Gson();
						QuestionCategoryRetData questionCategoryList = new QuestionCategoryRetData();
						questionCategoryList = gson.fromJson(response,
								QuestionCategoryRetData.class);
						// A null list leaves the previous adapter in place, so the rows of the
						// last loaded tab stay on screen.
						if (questionCategoryList.getQuestionCategoryList() != null) {
							QuestionCategoryListAdapter adapter = new QuestionCategoryListAdapter(
									HelpCenterActivity.this,
									questionCategoryList.getQuestionCategoryList());
							courseListView.setAdapter(adapter);

						}
					}

					// Failure only calls super, so the list keeps whatever adapter it had.
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);

					}

				});
	}

	// 在线问答
	private void requestOnlineQAData() {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		kjh.get("http://203.0.113.10/app/exam.do?method=getKnowledgeList",
				new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						Gson gson = new Gson();
						KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();
						allCourseRetData = gson.fromJson(response,
								KnowledgeTypeRetData.class);
						// The adapter is replaced only when the status is "success" and the list
						// is non-null.
						if (allCourseRetData.getStatus().equals("success")
								&& allCourseRetData.getList() != null) {
							courseListView.setVisibility(View.VISIBLE);
							KnowledgeListAdapter adapter = new KnowledgeListAdapter(
									HelpCenterActivity.this,
									allCourseRetData.getList());
							courseListView.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);

					}

				});
	}

	// 论坛问答：主题列表
	private void requestBBSThemeData() {
		// Unlike the other two requests, this one keeps the cache and has no onFailure override,
		// so a failed fetch leaves the current rows unchanged.
		KJHttp kjh = new KJHttp(new HttpConfig());
		kjh.get("http://203.0.113.10/app/bbs.do?method=doFindTheme",
				new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						BBSMainRetData themeData = new Gson().fromJson(response,
								BBSMainRetData.class);
						if (themeData.getThemeList() != null) {
							courseListView.setAdapter(new BBSAdapter(
									HelpCenterActivity.this, themeData.getThemeList()));
						}
					}
				});
	}

}
