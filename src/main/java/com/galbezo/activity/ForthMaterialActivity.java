/*
 * Lists the study resources for one knowledge item. The id and name arrive as "cid" and "cname"
 * intent extras, the id is posted as knowID, and the reply, parsed with Gson, fills the ListView
 * through MaterialAdapter. The launching Intent must carry extras, because getExtras() is
 * dereferenced directly.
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
import com.galbezo.bean.CourseResourcesRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ForthMaterialActivity extends KJActivity{

	@BindView(click = true, id = R.id.back)
	ImageView back;
	
	@BindView(id = R.id.csecondListView)
	ListView csecondListView;
	
	@BindView(id = R.id.title_text)
	TextView title_text;
	
	
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_secondmain);
	}
	@Override
	public void initWidget() {
		super.initWidget();
		String t=getIntent().getExtras().getString("cid");
		System.out.println(t+"=---we---");
		requestMaterialData(getIntent().getExtras().getString("cid"));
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
		}
	}
	
	private void requestMaterialData(String knowledgeId) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("knowID", knowledgeId);
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindStudyResources",params, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				Gson gson = new Gson();
				CourseResourcesRetData courseResourcesData = new CourseResourcesRetData();
				courseResourcesData = gson.fromJson(response,CourseResourcesRetData.class);
				// There is no status check here. The list is shown only when the resource list is
				// non-null and non-empty, so an empty result hides it instead of showing an empty
				// list.
				if (courseResourcesData.getResourceList() != null&&courseResourcesData.getResourceList().size()>0) {
					csecondListView.setVisibility(View.VISIBLE);
					csecondListView.setAdapter(new MaterialAdapter(ForthMaterialActivity.this,
							courseResourcesData.getResourceList()));
				}else{
					csecondListView.setVisibility(View.GONE);
				}
			}

			// A failed request changes neither the list's visibility nor its adapter.
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
}
