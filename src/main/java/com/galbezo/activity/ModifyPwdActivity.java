/*
 * Lets the user change their password. widgetClick checks that the old, new and repeated fields
 * are filled and that the new password differs from the old one. modifyPwd then posts the
 * username, passwords, user id and token from the userInfo preferences. The server's msg field is
 * shown as a toast and the screen closes. Any validation failure shows a toast and sends nothing.
 */
package com.galbezo.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;

import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 修改密码界面
 */
public class ModifyPwdActivity extends KJActivity {
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;
	@BindView(id = R.id.username_edittext)
	EditText username_edittext;
	@BindView(id = R.id.oldpwd_edittext)
	EditText oldpwd_edittext;
	@BindView(id = R.id.newpwd_editext)
	EditText newpwd_edittext;
	@BindView(id = R.id.repeatpwd_editext)
	EditText repeatpwd_edittext;
	@BindView(click = true, id = R.id.btn_submit)
	Button btn_submit;

	@Override
	public void setRootView() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_pwd);

	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
		case R.id.btn_submit:
			// 取SharedPreferences里存的session_key
			SharedPreferences settings = getSharedPreferences(
					"userInfo", MODE_PRIVATE);
			// Read on each submit, so the request uses whatever login is stored at that moment, or
			// "0" when none is stored.
			String session_key = settings.getString("sessionkey", "0");
			String userId = settings.getString("userId", "0");
			// 对输入的各项值进行否空提示
			if (oldpwd_edittext.getText().toString().equals("")) {
				ViewInject.toast(getResources().getString(
						R.string.please_input_oldpwd));
			} else if (newpwd_edittext.getText().toString().equals("")) {
				ViewInject.toast(getResources().getString(
						R.string.please_input_newpwd));
			} else if (repeatpwd_edittext.getText().toString().equals("")) {
				ViewInject.toast(getResources().getString(
						R.string.please_input_repeatepwd));
			} else {
				// 判断新旧密码是否一致。
				if (newpwd_edittext.getText().toString()
						.equals(oldpwd_edittext.getText().toString())) {
					ViewInject.toast(getResources().getString(
							R.string.pwd_confic));
				} else {

					// The username is passed as typed, while the three password fields are
					// trimmed.
					modifyPwd(username_edittext.getText().toString(),
							oldpwd_edittext.getText().toString().trim(),
							newpwd_edittext.getText().toString().trim(),
							repeatpwd_edittext.getText().toString().trim(),
							session_key, userId);

				}
			}

			break;
		case R.id.back:
			finish();
			break;

		}

		super.widgetClick(v);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		title_text.setText(R.string.modify_pwd);
		// Registers this activity as the listener, so a tap on the button reaches widgetClick.
		btn_submit.setOnClickListener(this);

	}

	/**
	 * 修改密码请求
	 */
	private void modifyPwd(String username, String oldPwd, String newPwd,
			String repeatPwd, String sessionkey, String userId) {

		// 声明http连接对象
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20 * 1000;
		KJHttp kjh = new KJHttp(config);
		// 修改密码的url
		String url = "http://203.0.113.10/app/login.do?method=doUpdatePassword";

		// 参数
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", sessionkey);
		params.put("regname", username);
		params.put("orgPassword", oldPwd);
		params.put("newPassword", newPwd);
		// 判断两个新密码是否一致，一致再发请求
		if (repeatPwd.equals(newPwd)) {
			params.put("newPassword", repeatPwd);

			kjh.post(url, params, new HttpCallBack() {

				@Override
				public void onSuccess(String t) {

					super.onSuccess(t);
					try {
						JSONObject jsonObject = new JSONObject(t);

						// 弹出提示框
						ViewInject.toast(jsonObject.get("msg").toString());

						// The screen closes only after the toast. If the response is not JSON or
						// has no msg key, the exception is caught and printed, and the screen
						// stays open.
						finish();

					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int errorNo, String strMsg) {

					super.onFailure(errorNo, strMsg);
				}

			});
		}
	}

}
