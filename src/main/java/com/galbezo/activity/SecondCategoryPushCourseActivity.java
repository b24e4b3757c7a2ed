/*
 * Lists the knowledge entries under one category. The launching intent supplies the category id as
 * cid and the title as cname; initWidget requests the list, and the callback binds it to
 * SecondCategoryPushCourseAdapter or hides the list when none comes back.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.SecondCategoryPushCourseAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.util.CommonMethod;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class SecondCategoryPushCourseActivity extends KJActivity {

	@BindView(id = R.id.csecondListView)
	ListView csecondListView;
	@BindView(id = R.id.title_text)
	TextView title_text;

	@BindView(id = R.id.back, click = true)
	ImageView back;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_secondmain);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		requestCategoryCourseData(getIntent().getExtras().getString("cid"));
		back.setOnClickListener(this);
		title_text.setText(getIntent().getExtras().getString("cname"));

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void requestCategoryCourseData(String knowledgeId) {

		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("id", knowledgeId);
		// A page size of 10000 asks for the whole list in one request, with no paging.
		params.put("pageSize", 10000);
		kjh.post(
				"http://203.0.113.10/app/exam.do?method=getKnowledgeList",
				params, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						KnowledgeTypeRetData data = new KnowledgeTypeRetData();
						// The parsed result is checked for null before use, and a status other
						// than success leaves the list untouched.
						data = CommonMethod.fromJson(t, KnowledgeTypeRetData.class);
						if(data != null && "success".equals(data.getStatus())){
							if(data.getList()!=null){
								// A missing list hides the view instead of showing an empty
								// adapter; a present one makes it visible again.
								csecondListView.setVisibility(View.VISIBLE);
								csecondListView.setAdapter(new SecondCategoryPushCourseAdapter(
										SecondCategoryPushCourseActivity.this,data.getList()));
							}else{
								csecondListView.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {

						// A failed request leaves the list as laid out, with no message.
						super.onFailure(errorNo, strMsg);
					}

				});

	}
}
