/*
 * Lists the lessons the server returns for the user id in the intent's "userid" extra and shows
 * them through IndexAdapter. initWidget sets the title from getTitleRes, then posts that id to the
 * lesson endpoint with getMethod appended as the method parameter. It parses the reply with Gson
 * into IndexMainRetData. Subclasses override only these two hooks, so the request, the list and
 * the back button stay shared.
 */
package com.galbezo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.IndexAdapter;
import com.galbezo.bean.IndexMainRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 考核课程：消息打开的用户（extra "userid"）需要考核的课程，点击打开课程详情
 */
public class ExamineCoursectivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;
	@BindView(id = R.id.helpdetailListView)
	ListView courseListView;

	@Override
	public void setRootView() {
		setContentView(R.layout.help_detail);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		title_text.setText(getTitleRes());
		HttpParams params = new HttpParams();
		// A missing extra puts a null userId into the request parameters.
		params.put("userId", getIntent().getStringExtra("userid"));
		new KJHttp().post("http://203.0.113.10/app/lesson.do?method=" + getMethod(), params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				IndexMainRetData data = new Gson().fromJson(t, IndexMainRetData.class);
				// A reply without indexLessonList sets no adapter, so the list stays empty.
				if (data.getIndexLessonList() != null) {
					courseListView.setAdapter(new IndexAdapter(ExamineCoursectivity.this, data.getIndexLessonList()));
				}
			}
		});
	}

	/**
	 * Package-private hook, read once in initWidget; a subclass overrides it together with
	 * getMethod so that the title matches the lessons requested.
	 */
	int getTitleRes() {
		return R.string.examine_course;
	}

	String getMethod() {
		return "doFindExamineLessons";
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
