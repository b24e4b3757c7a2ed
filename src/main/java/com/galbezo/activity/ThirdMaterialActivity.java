/*
 * Lists the knowledge sub-categories under one category id from the intent, titled with the
 * category name. After KJActivity binds the annotated views, initWidget posts the id with a
 * pageSize of 10000 so that all entries arrive in one reply. It then parses the JSON with Gson and
 * shows the entries through ThirdMaterialsTypeAdapter. Unlike the other list screens, this request
 * sends no user id or session key.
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
import com.galbezo.adapter.MaterialAdapter;
import com.galbezo.adapter.ThirdMaterialsTypeAdapter;
import com.galbezo.bean.CourseResourcesRetData;
import com.galbezo.bean.KnowledgeTypeRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ThirdMaterialActivity extends KJActivity {
	@BindView(id=R.id.title_text)
	TextView title_text;
	@BindView(id=R.id.csecondListView)
	ListView csecondListView;
	@BindView(id=R.id.back,click = true)
	ImageView back;
	@Override
	public void setRootView() {

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_secondmain);
	}
	@Override
	public void initWidget() {
		super.initWidget();
		// The intent must carry extras with "cid" and "cname", otherwise getExtras() returns null
		// and initWidget throws.
		requestQuestionCategoryDetailData(getIntent().getExtras().getString("cid"));	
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
	/**
	 * Receives the intent's "cid" value and sends it to the server under the key "id".
	 */
	private void requestQuestionCategoryDetailData(String qid){

		HttpConfig config=new HttpConfig();
		KJHttp kjh=new KJHttp(config);


		HttpParams params=new HttpParams();
	
		params.put("id", qid);
		params.put("pageSize", 10000);
		
		kjh.post("http://203.0.113.10/app/exam.do?method=getKnowledgeList", params, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				
				Gson gson = new Gson();
				KnowledgeTypeRetData data = new KnowledgeTypeRetData();
				data = gson.fromJson(t, KnowledgeTypeRetData.class);
				// Only a "success" status changes the list. A null list hides it with GONE, while
				// a non-null one, even an empty one, is shown through a new adapter. Any other
				// status leaves the visibility as it was.
				if(data.getStatus().equals("success")){
					if(data.getList()!=null){
						csecondListView.setVisibility(View.VISIBLE);
						csecondListView.setAdapter(new ThirdMaterialsTypeAdapter(ThirdMaterialActivity.this, data.getList()));
					}else{
						csecondListView.setVisibility(View.GONE);
					}
				}
			}
			
			// Failures only call the base handler, so the list keeps its previous state.
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
	private void requestMaterialData(String knowledgeId){


		HttpConfig config=new HttpConfig();
		KJHttp kjh=new KJHttp(config);


		HttpParams params=new HttpParams();

		params.put("knowID", knowledgeId);
		params.put("pageSize", 10000);
		
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindStudyResources", params, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				CourseResourcesRetData courseResourcesData  = new CourseResourcesRetData();
			
				courseResourcesData = gson.fromJson(t, CourseResourcesRetData.class);
				
				if(courseResourcesData.getResourceList()!=null&&courseResourcesData.getResourceList().size()>0){
					csecondListView.setVisibility(View.VISIBLE);
					csecondListView.setAdapter(new MaterialAdapter(ThirdMaterialActivity.this, courseResourcesData.getResourceList()));
				}else{
					csecondListView.setVisibility(View.GONE);
				}
			}
			
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
		
	}
}
