/*
 * Lists the questions that belong to one category. setRootView reads the category id and the title
 * text from the intent and posts a lookup by category id. The reply is parsed by Gson into
 * QuestionCategoryThirdDetailRetData, and its question list is shown through
 * QuestionCategoryFourListAdapter. initWidget puts the stored name in the title bar and makes the
 * back button close the screen.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.QuestionCategoryFourListAdapter;
import com.galbezo.bean.QuestionCategoryThirdDetailRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class QuestionCategoryThirdDetail extends KJActivity {


	@BindView(id = R.id.title_text)
	TextView title_text;

	@BindView(id = R.id.helpdetailListView)
	ListView helpdetailListView;
	
	@BindView(id = R.id.back, click = true)
	ImageView back;
	String qid;
	String qname;
	@Override
	public void setRootView() {
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questioncategory_detail);
		qid = getIntent().getExtras().getString("questioncategoryId");
		// The title text is read from the "qname" extra, not "questioncategoryName" as in
		// QuestionCategoryDetail, so launchers of this screen must use this key.
		qname = getIntent().getExtras().getString("qname");
		requestQuestionCategoryDetailData(qid);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText(qname);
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

	private void requestQuestionCategoryDetailData(String qid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("questionCategoryId", qid);
		// 10000 rows per page, so the whole category arrives in one reply without any paging.
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/knowledgeAsk.do?method=doFindQuestionsByCategoryId", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				QuestionCategoryThirdDetailRetData questionCategoryList = new QuestionCategoryThirdDetailRetData();
				questionCategoryList = gson.fromJson(t, QuestionCategoryThirdDetailRetData.class);
				// A null question list leaves the ListView without an adapter, so the screen stays
				// empty rather than showing stale rows.
				if (questionCategoryList.getQuestionList() != null)
				helpdetailListView.setAdapter(new QuestionCategoryFourListAdapter(QuestionCategoryThirdDetail.this,
						questionCategoryList.getQuestionList()));
			}

			// Errors stop in the base callback; no message is shown to the user.
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
}
