/*
 * Shows the lessons pushed for one knowledge category in a list, titled with the category name
 * from the intent. KJActivity calls setRootView first, fills the @BindView fields from that
 * layout, and then calls initWidget, which starts the request with the intent's "cid". The list
 * becomes visible only when a reply parses with status "success"; failures leave it as the layout
 * has it.
 */
package com.galbezo.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.PushCourseAdapter;
import com.galbezo.bean.PushCourseRetData;
import com.galbezo.util.CommonMethod;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ThirdCategoryPushCourseActivity extends KJActivity {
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
		// getExtras() must be non-null and carry both "cid" and "cname".
		requestPushCourseData(getIntent().getExtras().getString("cid"));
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
	private void requestPushCourseData(String cid){
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	String session_key = settings.getString("sessionkey", "0");
    	String userId = settings.getString("userId", "0");
		HttpConfig config=new HttpConfig();
		KJHttp kjh=new KJHttp(config);
		// Clears the KJHttp cache before posting, so the reply is not served from a stored copy.
		kjh.cleanCache();
		HttpParams params=new HttpParams();
		params.put("type", 1);
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("knowledgeId", cid);
		// A pageSize of 10000 asks for every lesson in one page; no further pages are ever
		// requested.
		params.put("pageSize", 10000);
		
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonsByType", params, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				PushCourseRetData pushCourseRetData = new PushCourseRetData();
				pushCourseRetData = CommonMethod.fromJson(t, PushCourseRetData.class);
				// A null result or any status other than "success" leaves the list unchanged and
				// hidden or shown as before.
				if(pushCourseRetData != null && "success".equals(pushCourseRetData.getStatus())){
					csecondListView.setVisibility(View.VISIBLE);
					csecondListView.setAdapter(new PushCourseAdapter(ThirdCategoryPushCourseActivity.this, pushCourseRetData.getLessonList(),1));
				}
			}
			
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
}
