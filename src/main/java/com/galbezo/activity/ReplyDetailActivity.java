/*
 * Reply submission screen: on submit it shows a progress dialog and posts the typed reply for the
 * theme id from the launching intent's tid extra. On a success status it broadcasts a reply-list
 * change and closes.
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.galbezo.R;
import com.galbezo.util.ProgressDialogUtils;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 提交回复页面
 *
 */
public class ReplyDetailActivity extends KJActivity {

	@BindView(id = R.id.et_answer_content)
	EditText et_answer_content;
	@BindView(id = R.id.btn_submit, click = true)
	Button btn_submit;
	@BindView(id = R.id.back, click = true)
	ImageView back;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_answer_question);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			requestReplyDetailListData();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void initWidget() {
		super.initWidget();

	}

	private void requestReplyDetailListData() {
		// The dialog is dismissed in both callbacks, so every request ends with it closed.
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(ReplyDetailActivity.this,
						this.getResources().getString(R.string.load_data));
		progressDialog.show();
		SharedPreferences settings = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		// Session key and user id come from the userInfo preferences, each defaulting to "0" when
		// no login has stored them.
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		final KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		// The theme id comes from the tid extra of the launching intent, and no image is attached
		// because replyImage is always empty.
		params.put("themeId", getIntent().getExtras().getString("tid"));
		params.put("replyRemark", et_answer_content.getText().toString());
		params.put("replyImage", "");
		kjh.post("http://203.0.113.10/app/bbs.do?method=saveReply", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();
						// 未保存（如登录已过期）时提示，留在本页，输入的回复还在
						if (!"success".equals(JSON.parseObject(t).getString("status"))) {
							ViewInject.toast("提交失败");
							return;
						}
						System.out.println(t + "----保存回复成功---->>>");
						// Sends what = 1 on the reply-list change action so the reply list can
						// reload, then closes this screen.
						sendBroadcast(
								new Intent("com.toyota.activity.bbsreplylist.change")
										.putExtra("what", 1));
						finish();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// On a network failure the dialog closes and the activity stays open with
						// the typed reply intact.
						progressDialog.dismiss();
						System.out.println(strMsg + "----错误信息----");
						super.onFailure(errorNo, strMsg);
					}
				});

	}

}
