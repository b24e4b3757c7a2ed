/*
 * Lists the teachers linked to one knowledge point. setRootView reads the knowledgeId and cname
 * extras from the launching Intent and posts the id at once. initWidget then shows cname as the
 * title, and the success callback fills helpdetailListView with a KnowledgeSecondAdapter.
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
import com.galbezo.adapter.KnowledgeSecondAdapter;
import com.galbezo.bean.TeacherListRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class KnowledgeDetailActivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(id = R.id.helpdetailListView)
	ListView helpdetailListView;
	String tName;
	String knowledgeId = "";
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_detail);
		// Both extras are read in setRootView, before initWidget runs, so tName is already set
		// when initWidget puts it in the title.
		knowledgeId = this.getIntent().getExtras().getString("knowledgeId");
		tName = this.getIntent().getExtras().getString("cname");
		// The request starts before the widgets are wired; the list is only touched in the
		// callback, which runs after the network reply.
		requestKnowledgeDetailData(knowledgeId);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText(tName);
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

	// 按考点查询老师列表
	private void requestKnowledgeDetailData(String kid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		// Sent as the form field knowledgeId, holding the id taken from the Intent extra of the
		// same name.
		params.put("knowledgeId", kid);
		kjh.post("http://203.0.113.10/app/knowledgeAsk.do?method=doFindTeachersByKnowledgeId", params,new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						Gson gson = new Gson();
						TeacherListRetData teacherListRetData = new TeacherListRetData();
						teacherListRetData = gson.fromJson(response,TeacherListRetData.class);
						// The adapter is set only when the status is "success" and the teacher
						// list is non-null; otherwise, as on failure, the list stays empty.
						if (teacherListRetData.getStatus().equals("success")&& teacherListRetData.getTeacherList() != null) {
							KnowledgeSecondAdapter adapter = new KnowledgeSecondAdapter(KnowledgeDetailActivity.this,teacherListRetData.getTeacherList());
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
