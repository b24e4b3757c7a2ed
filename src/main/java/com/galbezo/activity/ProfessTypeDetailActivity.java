/*
 * Lists the second-level entries under one knowledge type. setRootView reads knowledgeId from the
 * intent and posts it as "id". A reply with status "success" and a non-null list is handed to
 * KnowledgeSecondProfessTypeAdapter. Any other status, a null list or a failed request leaves the
 * list empty. The title comes from the typename extra.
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
import com.galbezo.adapter.KnowledgeSecondProfessTypeAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ProfessTypeDetailActivity extends KJActivity {

	@BindView(id = R.id.helpdetailListView)
	ListView helpdetailListView;

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;
	
	/**
	 * Set from the knowledgeId extra in setRootView, just before the request is sent.
	 */
	String knowledgeId = "";
	
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_detail);
		
		knowledgeId = this
				.getIntent().getExtras().getString("knowledgeId");
		requestKnowledgeDetailData(knowledgeId);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		
		// Uses the typename extra as the title as-is; a missing key shows an empty title.
		title_text.setText(this.getIntent().getExtras().getString("typename"));
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	private void requestKnowledgeDetailData(String kid){
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("id", kid);
		
		kjh.post("http://203.0.113.10/app/exam.do?method=getKnowledgeList", params, new HttpCallBack() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				KnowledgeTypeRetData knowledgeTypeRetData = new KnowledgeTypeRetData();
				knowledgeTypeRetData = gson
						.fromJson(t, KnowledgeTypeRetData.class);
				// 根据请求成功的标识进行处理数据
				if (knowledgeTypeRetData.getStatus().equals("success")) {
					// Reached only when status equals "success"; the status must be present in the
					// reply, because equals is called on it.
					if (knowledgeTypeRetData.getList() != null) {
						// A new adapter is built for each successful reply, with no paging or
						// merging of earlier data.
						helpdetailListView.setAdapter(new KnowledgeSecondProfessTypeAdapter(ProfessTypeDetailActivity.this, knowledgeTypeRetData.getList()));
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
