/*
 * Shows one user's mock-exam report for a knowledge point. setRootView reads the knowledgeId extra
 * and posts it together with the saved userId. The success callback writes five values from
 * MockExamReportData into the bound text views. A failed request leaves the views as the layout
 * defines them.
 */
package com.galbezo.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.bean.MockExamReportData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class MockExamReportActivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(id = R.id.zd_value)
	TextView zd_value;// 正确量
	@BindView(id = R.id.zc_value)
	TextView zc_value;// 错误量
	@BindView(id = R.id.uwz)
	TextView uwz;// 未作答
	@BindView(id = R.id.t_zs)
	TextView t_zs;
	@BindView(id = R.id.zql_value)
	TextView zql_value;// 正确率

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mockreport_detail);
		String knowledgeId = this.getIntent().getExtras()
				.getString("knowledgeId");
		// The request is started in setRootView, before initWidget wires the back button and sets
		// the title.
		requestMockExamReportData(knowledgeId);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText(R.string.look_detail);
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

	// 模拟考试报告
	private void requestMockExamReportData(String kid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		SharedPreferences share = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Defaults to "0" when no user is saved, so the request is still sent.
		String userId = share.getString("userId", "0");
		// The field is spelled knowledgeID here, unlike knowledgeId in the Intent extra.
		params.put("knowledgeID", kid);
		params.put("userId", userId);
		kjh.post("http://203.0.113.10/app/exam.do?method=userMockExamReport", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						Gson gson = new Gson();
						MockExamReportData data = new MockExamReportData();
						// The response is parsed with no status check, and every value is written
						// as it arrives.
						data = gson.fromJson(response, MockExamReportData.class);
						// Appending "" turns each value into a String, so setText uses its text
						// overload and never reads a number as a resource id.
						zd_value.setText(data.getRIGHT() + "");
						zc_value.setText(data.getWRONG() + "");
						uwz.setText(data.getUNANSWER() + "");
						t_zs.setText(data.getANSWERPOINT() + "");
						// Only the rate gets a suffix, so a RIGHTPOINT of 75 is shown as 75%.
						zql_value.setText(data.getRIGHTPOINT() + "%");
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}
}
