/*
 * Shows the second-level knowledge types under one parent id. setRootView reads the knowledgeId
 * extra and posts it, and initWidget titles the screen with the typename extra. The success
 * callback parses a KnowledgeTypeRetData and fills helpdetailListView with a
 * KnowledgeSecondTypeAdapter. It uses the same help_detail layout as KnowledgeDetailActivity.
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
import com.galbezo.adapter.KnowledgeSecondTypeAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class KnowledgeTypeDetailActivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(id = R.id.helpdetailListView)
	ListView helpdetailListView;
	String knowledgeId = "";

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_detail);
		knowledgeId = this.getIntent().getExtras().getString("knowledgeId");
		requestKnowledgeDetailData(knowledgeId);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		// Read straight from the Intent rather than kept in a field; setRootView has already read
		// knowledgeId from the same extras.
		title_text.setText(this.getIntent().getExtras().getString("typename"));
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

	// 考点类型（二级分类）
	private void requestKnowledgeDetailData(String kid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		// The help centre's online Q&A tab calls the same endpoint with a bare GET; here the
		// parent id is posted as the field id, so the reply holds the types below that parent.
		params.put("id", kid);
		kjh.post("http://203.0.113.10/app/exam.do?method=getKnowledgeList", params,new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						Gson gson = new Gson();
						KnowledgeTypeRetData knowledgeTypeRetData = new KnowledgeTypeRetData();
						knowledgeTypeRetData = gson.fromJson(response,KnowledgeTypeRetData.class);
						// Only a "success" status with a non-null list replaces the adapter; any
						// other reply leaves the list empty.
						if (knowledgeTypeRetData.getStatus().equals("success")&& knowledgeTypeRetData.getList() != null) {
							KnowledgeSecondTypeAdapter adapter = new KnowledgeSecondTypeAdapter(KnowledgeTypeDetailActivity.this,knowledgeTypeRetData.getList());
							helpdetailListView.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}
}
