/*
 * Signs a user in and forwards to FragmentMainActivity. initWidget first checks the userInfo
 * preferences: a stored userId skips the form, rebuilds a LoginData from the saved values and
 * starts the XMPP connection. Otherwise the login button checks the input and requestLogin posts
 * the credentials. Its success callback hands the raw JSON to mHandler as what 1, and
 * handleMessage either stores the session, starts XMPP and opens the main screen, or toasts the
 * server's msg.
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.bean.LoginData;
import com.galbezo.util.CommonMethod;
import com.galbezo.util.MyApplication;
import com.galbezo.util.ProgressDialogUtils;
import com.galbezo.xmpp.XmppConnectionManager;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class LoginActivity extends BaseActivity {
	@BindView(id = R.id.aty_login_button)
	Button aty_login_button;
	@BindView(id = R.id.username)
	EditText username;
	@BindView(id = R.id.password)
	EditText password;
	@BindView(click = true, id = R.id.registerTextView)
	TextView registerTextView;// 注册
	@BindView(click = true, id = R.id.aty_app_forget)
	TextView aty_app_forget;// 忘记密码
	private SharedPreferences share;
	private Handler mHandler;
	ProgressDialog progressDialog;

	@Override
	public void setRootView() {
		setContentView(R.layout.aty_login);

		// The handler is created in setRootView, so it exists before any click can call
		// requestLogin.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Gson gson = new Gson();
				LoginData loginData;
				switch (msg.what) {
				case 1:
					loginData = new LoginData();
					// Gson fills the fields from the raw response carried in msg.obj; the blank
					// LoginData created just above is replaced.
					loginData = gson
							.fromJson((String) msg.obj, LoginData.class);
					try {
						// Any exception in this block, for instance from a reply without a msg
						// field, is caught and printed, and the user stays on the login screen
						// with the dialog already dismissed.
						if (loginData.getStatus().equals("success")) {
							insertUserInfo(loginData, 1);
							// initWidget reads these keys on the next launch to skip the form, so
							// renaming one stops automatic login; role goes through + "", so a
							// null role is saved as the text "null".
							share.edit()
									.putString("sessionkey",
											loginData.getTokenCode())
									.putString("userId", loginData.getUserId())
									.putString("username",
											username.getText().toString())
									.putString("role", loginData.getRole() + "")
									.commit();
							PreferenceHelper.write(LoginActivity.this, "first", "login_username", username.getText().toString().trim());
							PreferenceHelper.write(LoginActivity.this, "first", "login_pwd", password.getText().toString().trim());
							XmppConnectionManager.getInstance().start(LoginActivity.this);

							Intent intent = new Intent(LoginActivity.this,
									FragmentMainActivity.class);
							Bundle b1 = new Bundle();
							// flag "0" is passed the same way on both login paths.
							b1.putString("flag", "0");
							intent.putExtras(b1);
							startActivity(intent);
							finish();
						} else {
							JSONObject json = new JSONObject(msg.obj
									.toString());
							// On a non-success status, the toast shows the server's msg field,
							// parsed again from the raw text.
							ViewInject.toast(json.get("msg").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	public void initWidget() {
		aty_login_button.setOnClickListener(this);
		registerTextView.setOnClickListener(this);

		// handleMessage uses share, so it has to be assigned before a login reply can arrive.
		share = getSharedPreferences("userInfo", MODE_PRIVATE);
		// A non-empty stored userId counts as a saved session: no network call is made, the stored
		// token and role are reused, and the form is never shown.
		if (!share.getString("userId", "").equals("")) {
			LoginData stored = new LoginData();
			stored.userId = share.getString("userId", "");
			stored.tokenCode = share.getString("sessionkey", "");
			stored.role = share.getString("role", "");
			insertUserInfo(stored, 1);
			XmppConnectionManager.getInstance().start(this);
			Intent intent = new Intent(LoginActivity.this,
					FragmentMainActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("flag", "0");
			intent.putExtras(b1);
			startActivity(intent);
			finish();
		}
		// Still runs after finish(), because finish only schedules the end of the activity.
		super.initWidget();

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.registerTextView:// 注册
			Intent intent = new Intent(MyApplication.getmContext(),
					RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.aty_login_button:// 登陆
			// A null active network shows the network error toast and sends nothing.
			if (CommonMethod.getActiveNetwork(MyApplication.getmContext()) != null) {
				if (username.getText().toString().equals("")) {
					ViewInject.toast("账号为空");
				} else if (password.getText().toString().equals("")) {
					ViewInject.toast("密码为空");
				} else {
					requestLogin(username.getText().toString().trim(),
							password.getText().toString().trim(), mHandler);
				}
			} else {
				ViewInject.toast(getResources()
						.getString(R.string.network_error));
			}
			break;
		case R.id.aty_app_forget:// 忘记密码
			Intent mintent = new Intent(MyApplication.getmContext(),
					ForgetPwdActivity.class);
			startActivity(mintent);
			break;
		default:
			break;
		}
		super.widgetClick(v);
	}

	private void requestLogin(String userName, String userPwd,
			final Handler mHandler) {
		progressDialog = ProgressDialogUtils.getProgressDialog(
				LoginActivity.this, getResources()
						.getString(R.string.login_hint));
		progressDialog.show();

		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		// Clears the KJHttp cache so a login reply is never served from an earlier request.
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("userName", userName);
		params.put("password", userPwd);
		// The push registration id is sent with the credentials on every login.
		String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
		System.out.println(registrationId + "=========Info==========");
		params.put("registrationID", registrationId);

		kjh.post("http://203.0.113.10/app/login.do?method=doLogin", params, new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						progressDialog.dismiss();
						// Both image caches are cleared on any reply, including one that reports a
						// failed login.
						ImageLoader.getInstance().clearDiskCache();
						ImageLoader.getInstance().clearMemoryCache();
						// The reply goes through mHandler as what 1, so that parsing and
						// navigation run in handleMessage.
						Message msg = mHandler.obtainMessage(1, response);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						ViewInject.toast(strMsg);
						progressDialog.dismiss();
					}

				});
	}

	@Override
	protected void onDestroy() {
		// The dialog may still be showing if the activity ends before the reply arrives;
		// dismissing it here keeps it from outliving its window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
