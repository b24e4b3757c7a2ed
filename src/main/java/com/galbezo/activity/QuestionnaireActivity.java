/*
 * Shows the current user's questionnaires and keeps that list fresh. initWidget starts the first
 * load and registers a receiver for the survey-list change action. A broadcast whose extra what
 * equals 1 reloads the list; QuestionnaireDetailActivity sends exactly that after a submit. Each
 * load shows a progress dialog, posts the stored user id, and on a success status fills the
 * ListView through QuestionnaireAdapter. The receiver is unregistered in onDestroy, pairing with
 * its registration in initWidget.
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.QuestionnaireAdapter;
import com.galbezo.bean.UserDemandRetData;
import com.galbezo.util.ProgressDialogUtils;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class QuestionnaireActivity extends KJActivity {


	@BindView(id=R.id.questionaireListView)
	ListView questionaireListView;
	
	@BindView(id=R.id.progressBar)
	ProgressBar progressBar;
	
	@BindView(id = R.id.title_text)
	TextView title_text;
	
	@BindView(id = R.id.back, click = true)
	ImageView back;
	
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questionnaire_main);
	}
	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText(R.string.questionnaire);
		// The inline progress bar is hidden for good; loading is signalled by the modal dialog in
		// requestQuestionnaireData instead.
		progressBar.setVisibility(View.GONE);
		questionaireListView.setVisibility(View.VISIBLE);
		requestQuestionnaireData();
		IntentFilter mintentFilter = new IntentFilter();
		mintentFilter.addAction("com.toyota.activity.surveylist.change");
		registerReceiver(questionnairelistReceiver, mintentFilter);
		
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
		super.widgetClick(v);
	}
	// 加载问卷
	private void requestQuestionnaireData() {
		
		ProgressDialog progressDialog= ProgressDialogUtils.getProgressDialog(this, getResources().getString(R.string.load_data));
		progressDialog.show();
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		// With no saved login the id falls back to "0", and that value is still sent to the
		// server.
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		// Clearing the cache makes a reload triggered by the broadcast fetch the new state instead
		// of reusing an earlier reply.
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/demand.do?method=doFindUserDemandByUserId", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// The dialog is dismissed in both callbacks, so it never stays on screen
						// once the request ends.
						progressDialog.dismiss();
						Gson gson = new Gson();
						UserDemandRetData userDemandRetData = new UserDemandRetData();
						userDemandRetData = gson.fromJson(t, UserDemandRetData.class);
						// The adapter is replaced only when status is "success" and a list came
						// back; otherwise the rows already shown stay.
						if (userDemandRetData.getStatus().equals("success") && userDemandRetData.getDemandList() != null)
							questionaireListView.setAdapter(
									new QuestionnaireAdapter(QuestionnaireActivity.this, userDemandRetData.getDemandList()));
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						progressDialog.dismiss();
						super.onFailure(errorNo, strMsg);
					}

				});
	}
	
	//广播接收器
	private BroadcastReceiver questionnairelistReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// getExtras() assumes the sender attached extras; any what value other than 1 is
			// ignored.
			int what=intent.getExtras().getInt("what");
			switch(what){
			case 1:
				requestQuestionnaireData();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(questionnairelistReceiver);
	}
}
