/*
 * Shows a mock exam report for one knowledge item. setRootView posts the knowledgeId extra
 * together with the stored userId. Gson decodes the reply into MockExamReportData, whose five
 * values fill the bound text views. No progress dialog is shown. If the request fails, the views
 * keep their layout defaults.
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

public class ProfessExamReportActivity extends KJActivity {

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;
	@BindView(id = R.id.zd_value)
	TextView zd_value;
	@BindView(id = R.id.zc_value)
	TextView zc_value;
	@BindView(id = R.id.uwz)
	TextView uwz;
	@BindView(id = R.id.t_zs)
	TextView t_zs;
	@BindView(id = R.id.zql_value)
	TextView zql_value;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mockreport_detail);

		// The knowledgeId extra is required; getExtras() throws if the intent has no bundle.
		requestMockExamReportData(this.getIntent().getExtras()
				.getString("knowledgeId"));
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
		}
	}

	private void requestMockExamReportData(String kid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		
		SharedPreferences settings = ProfessExamReportActivity.this
				.getSharedPreferences("userInfo", this.MODE_PRIVATE);
		
		final String userId = settings.getString("userId", "0");
		
		// The server parameter is spelled knowledgeID, unlike the intent extra key knowledgeId.
		params.put("knowledgeID", kid);
		params.put("userId", userId);
		kjh.post("http://203.0.113.10/app/exam.do?method=userMockExamReport", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Gson gson = new Gson();
						MockExamReportData mockExamReportData = new MockExamReportData();
						// The reply must be a JSON object; Gson returns null for an empty body,
						// and the getter calls below need a non-null result.
						mockExamReportData = gson.fromJson(t,
								MockExamReportData.class);
						zd_value.setText(String.valueOf(mockExamReportData
								.getRIGHT()));
						zc_value.setText(String.valueOf(mockExamReportData
								.getWRONG()));
						uwz.setText(String.valueOf(mockExamReportData
								.getUNANSWER()));
						t_zs.setText(String.valueOf(mockExamReportData
								.getANSWERPOINT()));
						// The correct-rate value gets a "%" appended, so a RIGHTPOINT of 85 is
						// shown as "85%".
						zql_value
								.setText(String.valueOf(mockExamReportData
										.getRIGHTPOINT()) + "%");
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}
				});
	}

}
