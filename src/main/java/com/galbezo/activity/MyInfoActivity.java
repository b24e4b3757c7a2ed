/*
 * Shows the user's account screen. initWidget reads the stored session key and user id and
 * requests the profile while a progress dialog is showing. The rows open ModifyPwdActivity or
 * QuestionnaireActivity. The exit button, after confirmation, deletes the chat message and chat
 * room records for ChatMessageActivity.roomId, blanks the stored login and restarts at
 * LoginActivity in a cleared task. doubleTrans prints a whole number without a trailing ".0".
 */
package com.galbezo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.bean.ChatMessage;
import com.galbezo.bean.ChatRoom;
import com.galbezo.bean.MyInfoData;
import com.galbezo.util.MyApplication;
import com.galbezo.util.ProgressDialogUtils;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 个人信息界面
 * 
 */
public class MyInfoActivity extends BaseActivity {
	@BindView(click = true, id = R.id.exit_btn)
	Button exitBtn;
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.modifyPwd_relativeLayout)
	RelativeLayout modifyPwd;
	@BindView(click = true, id = R.id.version)
	RelativeLayout version;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(click = true, id = R.id.questionnaire_relativeLayout)
	RelativeLayout questionnaire_relativeLayout;
	private SharedPreferences share;

	@Override
	public void setRootView() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_main);

	}

	@Override
	public void initWidget() {

		super.initWidget();

		// Each view is given this activity as its listener, so every click is routed through
		// widgetClick.
		exitBtn.setOnClickListener(this);
		modifyPwd.setOnClickListener(this);
		version.setOnClickListener(this);
		back.setOnClickListener(this);
		questionnaire_relativeLayout.setOnClickListener(this);
		// 获取存用户信息的SharedPreferences实例
		SharedPreferences settings = getSharedPreferences(
				"userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		// The profile is requested every time initWidget runs, using "0" for any value that was
		// never stored.
		requestMyInfo(session_key, userId);

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.modifyPwd_relativeLayout:
			Intent intent = new Intent(MyApplication.getmContext(),
					ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.questionnaire_relativeLayout:
			Intent mintent = new Intent(MyApplication.getmContext(),
					QuestionnaireActivity.class);
			startActivity(mintent);
			break;
		case R.id.exit_btn:
			// 弹出确认退出框
			new AlertDialog.Builder(MyInfoActivity.this)
					.setMessage(getResources().getString(R.string.is_exit))
					.setPositiveButton(
							getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 删除当前聊天室的聊天记录
									db.deleteByWhere(
											ChatMessage.class,
											"roomid='"
													+ ChatMessageActivity.roomId
													+ "'");
									db.deleteByWhere(
											ChatRoom.class,
											"roomid='"
													+ ChatMessageActivity.roomId
													+ "'");

									Intent intent = new Intent();

									share = getSharedPreferences(
											"userInfo", MODE_PRIVATE);

									// The keys are set to empty strings rather than removed, so
									// later reads get "" instead of their "0" default.
									share.edit().putString("sessionkey", "").putString("userId", "").commit();

									// NEW_TASK together with CLEAR_TASK removes the existing
									// activities, so Back from the login screen cannot return to
									// logged-in screens.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);

									intent.setClass(MyInfoActivity.this,
											LoginActivity.class);

									startActivity(intent);

									finish();

								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancle), null)
					.show();
			break;
		}
	}

	/**
	 * 请求个人信息信息
	 */
	private void requestMyInfo(String sessionkey, String userId) {

		HttpConfig config = new HttpConfig();
		config.cacheTime = 20 * 1000;
		KJHttp kjh = new KJHttp(config);
		// 个人信息的url
		String url = "http://203.0.113.10/app/login.do?method=doFindMyInfoById";
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(MyInfoActivity.this, getResources()
						.getString(R.string.load_data));

		progressDialog.show();
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", sessionkey);
		kjh.post(url, params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is dismissed before parsing, so it closes even if the JSON cannot be
				// parsed.
				progressDialog.dismiss();
				Gson gson = new Gson();
				MyInfoData myInfoData = new MyInfoData();
				myInfoData = gson.fromJson(t, MyInfoData.class);
				// The integral value is read only when status is exactly "success".
				if (myInfoData.getStatus().equals("success")) {
					Double doubleScoreData = Double.valueOf(myInfoData
							.getIntegral());
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Dismissing on failure as well means the progress dialog never outlives the
				// request.
				progressDialog.dismiss();
			}
		});
	}

	public String doubleTrans(double d) {
		// Math.round returns the nearest long. When the difference is zero the value is whole and
		// is printed as a long: 5.0 gives "5", while 5.5 gives "5.5".
		if (Math.round(d) - d == 0) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

}
