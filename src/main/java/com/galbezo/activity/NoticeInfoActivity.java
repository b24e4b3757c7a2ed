/*
 * Shows the signed-in user's message list and lets each row be deleted from its right-side action.
 * initWidget loads the list once with a POST. A delete posts the row's id and, on success, sends a
 * "com.elect.noticechange" broadcast with what=1. The receiver registered in setRootView catches
 * that broadcast and reloads the list with a GET after clearing the KJHttp cache. Both load paths
 * overwrite the shared noticeData and nAdapter fields. The receiver stays registered from
 * setRootView until onDestroy.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.NoticeAdapter;
import com.galbezo.bean.NoticeRetData;
import com.galbezo.util.ProgressDialogUtils;
import com.galbezo.view.CollectListView;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class NoticeInfoActivity extends KJActivity {

	@BindView(id = R.id.helpdetailListView)
	CollectListView noticListView;

	/**
	 * Last decoded reply, replaced on every successful load; the delete listener reads it at click
	 * time to turn a row position into a message id.
	 */
	NoticeRetData noticeData;

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;
	public NoticeAdapter nAdapter;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_detail);

		// The action string must match the one sent by deleteNoticeInfo, and this registration is
		// paired with unregisterReceiver in onDestroy.
		IntentFilter mintentFilter = new IntentFilter();
		mintentFilter.addAction("com.elect.noticechange");
		registerReceiver(noticeReceiver, mintentFilter);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		title_text.setText("消息");
		
		requestNoticeInfoData();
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

	@Override
	protected void onDestroy() {

		unregisterReceiver(noticeReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// getExtras() must be non-null here; the broadcast from deleteNoticeInfo carries
			// what=1, the only value that triggers work, and any other value is ignored.
			int number = intent.getExtras().getInt("what");

			switch (number) {

			case 1:

				requestFreshNoticeInfoData();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reload path reached through noticeReceiver after a delete. It sends the same userId and
	 * pageSize as requestNoticeInfoData, but as a GET, and it clears the KJHttp cache first so a
	 * stored response is not reused.
	 */
	public void requestFreshNoticeInfoData() {
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(NoticeInfoActivity.this,
						getResources().getString(R.string.load_data));
		progressDialog.show();
		
		SharedPreferences settings = NoticeInfoActivity.this
				.getSharedPreferences("userInfo", NoticeInfoActivity.this.MODE_PRIVATE);
		
		// Falls back to "0" when no userId has been saved in the userInfo preferences.
		final String userId = settings.getString("userId", "0");
		
		HttpConfig config = new HttpConfig();
		final KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		// A pageSize of 10000 asks for the whole list as a single page; no further pages are ever
		// requested.
		params.put("pageSize", 10000);

		kjh.get("http://203.0.113.10/app/message.do?method=getMessageList", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();
						Gson gson = new Gson();
						noticeData = new NoticeRetData();
						noticeData = gson.fromJson(t, NoticeRetData.class);

						// When the reply has no list, the previous adapter stays in place and the
						// old rows remain on screen.
						if (noticeData.getList() != null) {
							nAdapter = new NoticeAdapter(
									NoticeInfoActivity.this,
									noticeData.getList(),
									noticListView.getRightViewWidth(), userId);
							noticListView.setAdapter(nAdapter);
							nAdapter.setOnRightItemClickListener(new NoticeAdapter.onRightItemClickListener() {
								// The position is resolved against noticeData when the click
								// happens, so it indexes the list from the most recent successful
								// load.
								@Override
								public void onRightItemClick(View v,
										final int position) {
									// 删除数据
									deleteNoticeInfo(noticeData.getList()
											.get(position).getId());
								}
							});
						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						progressDialog.dismiss();
						super.onFailure(errorNo, strMsg);
					}

				});
	}

	/**
	 * Initial load called from initWidget. It builds a new NoticeAdapter from the reply and passes
	 * it the list view's right-view width and the userId. The progress dialog is dismissed on both
	 * success and failure.
	 */
	public void requestNoticeInfoData() {
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(NoticeInfoActivity.this, getResources()
						.getString(R.string.load_data));
		progressDialog.show();
		
		SharedPreferences settings = NoticeInfoActivity.this
				.getSharedPreferences("userInfo", NoticeInfoActivity.this.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("pageSize", 10000);

		kjh.post("http://203.0.113.10/app/message.do?method=getMessageList", params,

		new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();
						Gson gson = new Gson();
						noticeData = new NoticeRetData();
						noticeData = gson.fromJson(t, NoticeRetData.class);

						if (noticeData.getList() != null) {
							nAdapter = new NoticeAdapter(
									NoticeInfoActivity.this,
									noticeData.getList(),
									noticListView.getRightViewWidth(), userId);
							noticListView.setAdapter(nAdapter);
							nAdapter.setOnRightItemClickListener(new NoticeAdapter.onRightItemClickListener() {
								@Override
								public void onRightItemClick(View v,
										final int position) {
									// 删除数据
									deleteNoticeInfo(noticeData.getList()
											.get(position).getId());
								}
							});
						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						progressDialog.dismiss();
						super.onFailure(errorNo, strMsg);
					}

				});
	}

	/**
	 * Deletes one message by id without touching the adapter directly; the list only changes when
	 * the success broadcast makes noticeReceiver call requestFreshNoticeInfoData. A failed delete
	 * leaves the list as it was and shows nothing.
	 */
	private void deleteNoticeInfo(String nid) {
		HttpParams params = new HttpParams();
		params.put("id", nid);

		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.post("http://203.0.113.10/app/message.do?method=delMessage", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						sendBroadcast(new Intent("com.elect.noticechange")
								.putExtra("what", 1));
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}
}
