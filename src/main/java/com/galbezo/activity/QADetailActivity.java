/*
 * Shows one forum theme and its replies. initWidget adds a header row built from the NAME and
 * REMARK extras, loads the replies for the themeid extra, and registers a receiver for the
 * reply-list change action. The answer button opens ReplyDetailActivity with the same theme id. A
 * broadcast with what=1 reloads the replies, so new ones can appear without reopening the screen.
 * The receiver stays registered from initWidget until onDestroy.
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.QADetailAdapter;
import com.galbezo.bean.BBAReplyListRetData;
import com.galbezo.util.ProgressDialogUtils;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class QADetailActivity extends KJActivity {

	/**
	 * Inflated once and added before the first setAdapter call; each reload replaces the adapter,
	 * but the header stays.
	 */
	View headerView;
	@BindView(id = R.id.qaListView)
	ListView qaListView;

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;

	@BindView(id = R.id.bbs_username)
	TextView bbs_username;
	@BindView(id = R.id.bbs_date)
	TextView bbs_date;
	@BindView(id = R.id.right_text, click = true)
	TextView right_text;// 回答

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qa_detail);
	}

	@Override
	public void initWidget() {

		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText(R.string.title);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.reply_header, null, false);
		qaListView.addHeaderView(headerView);

		TextView replyHeadName = (TextView) headerView
				.findViewById(R.id.header_reply_name);
		TextView replyHeadDesc = (TextView) headerView
				.findViewById(R.id.header_reply_desc);

		// NAME and REMARK come only from the launching intent; the server reply does not change
		// the header.
		replyHeadName.setText(this.getIntent().getExtras().getString("NAME"));
		replyHeadDesc
				.setText(this.getIntent().getExtras().getString("REMARK"));

		requestReplyListData();
		IntentFilter mintentFilter = new IntentFilter();
		mintentFilter.addAction("com.toyota.activity.bbsreplylist.change");
		registerReceiver(replylistReceiver, mintentFilter);

	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
			// Passes only the theme id on as "tid"; the themeid extra must be present for both
			// this and the reply request.
			startActivity(new Intent(this, ReplyDetailActivity.class).putExtra(
					"tid", getIntent().getExtras().getString("themeid")));
			break;
		}
	}

	/**
	 * Also called by replylistReceiver on every change broadcast. Each call shows its own progress
	 * dialog and clears the KJHttp cache first, so a reload does not reuse a stored response.
	 */
	private void requestReplyListData() {
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(QADetailActivity.this, getResources()
						.getString(R.string.load_data));
		progressDialog.show();
		SharedPreferences settings = QADetailActivity.this
				.getSharedPreferences("userInfo", this.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		HttpParams params = new HttpParams();

		params.put("userId", userId);
		params.put("tokenCode", session_key);
		// pageNo 1 with pageSize 10000 fetches all replies as a single page.
		params.put("pageNo", 1);
		params.put("pageSize", 10000);
		params.put("themeId", this.getIntent().getExtras().getString("themeid"));

		kjh.post("http://203.0.113.10/app/bbs.do?method=doFindThemeReply", params,

		new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();

				Gson gson = new Gson();
				BBAReplyListRetData replyRetData = new BBAReplyListRetData();
				replyRetData = gson.fromJson(t, BBAReplyListRetData.class);

				// The user name comes from the reply, while the date is taken from the themetime
				// extra.
				bbs_username.setText(replyRetData.getUserName());
				bbs_date.setText(QADetailActivity.this.getIntent().getExtras()
						.getString("themetime"));
				// A new adapter replaces the previous one on each load, so after a broadcast the
				// rows reflect the server's current reply list.
				qaListView.setAdapter(new QADetailAdapter(
						QADetailActivity.this, replyRetData
								.getThemeReplyList()));

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				progressDialog.dismiss();
				super.onFailure(errorNo, strMsg);
			}

		});
	}

	private BroadcastReceiver replylistReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The extras must be present; only what=1 triggers a reload, and other values are
			// ignored.
			int number = intent.getExtras().getInt("what");

			switch (number) {
			case 1:

				requestReplyListData();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Runs after super.onDestroy(); it pairs with the registerReceiver call in initWidget.
		unregisterReceiver(replylistReceiver);
	}
}
