/*
 * Lets a user reset a password. The submit handler checks that the name, phone, new password and
 * repeat fields are filled in and that the two passwords match, then dealPwd posts them and reacts
 * to the JSON reply. A busy dialog covers the request, the server's msg is toasted on every parsed
 * reply, and the screen closes unless the reply's status is "fail".
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.util.ProgressDialogUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ForgetPwdActivity extends KJActivity {
	@BindView(click = true, id = R.id.back)
	ImageView back;

	@BindView(click = true, id = R.id.btn_submit)
	Button btn_submit;

	@BindView(id = R.id.title_text)
	TextView title_text;

	@BindView(id = R.id.newpwd_textview)
	EditText newpwd_textview;

	@BindView(id = R.id.repeatpwd_editext)
	EditText repeatpwd_editext;

	@BindView(id = R.id.account_name)
	EditText account_name;

	@BindView(id = R.id.mailbox_textview)
	EditText mailbox;

	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_pwd);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		title_text.setText(R.string.forget_pwd);

	}

	private void dealPwd(String regname, String phone,String newPwd, String repeatPwd) {
		final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(this, "提交中...");
		progressDialog.show();
		HttpConfig config = new HttpConfig();
		

		config.cacheTime = 20000;

		KJHttp kjh = new KJHttp(config);

		HttpParams params = new HttpParams();
		params.put("Name", regname);
		params.put("phone", phone);
		// widgetClick only calls dealPwd after the untrimmed texts matched, so the trimmed copies
		// also match and this branch is always taken from there.
		if(repeatPwd.equals(newPwd)){
			params.put("newPassword", repeatPwd);
			kjh.post("http://203.0.113.10/app/login.do?method=doDealPassword", params, new HttpCallBack() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					// The dialog is dismissed before parsing, so it closes even when the body is
					// not valid JSON or lacks msg or status; those cases throw, are printed, and
					// keep the screen open.
					progressDialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(response);
						ViewInject.toast(jsonObject.get("msg").toString());
						// Any status value other than "fail" counts as success and finishes the
						// activity.
						if(!jsonObject.get("status").toString().equals("fail")){
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					progressDialog.dismiss();
				}
			});
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Checks run in order and only the first empty field is reported. They test untrimmed
			// text, so whitespace-only input passes and reaches dealPwd as an empty string after
			// trim.
			if(account_name.getText().toString().equals("")){
				ViewInject.toast("姓名不能为空");
			}else if (mailbox.getText().toString().equals("")) {
				ViewInject.toast("手机号码不能为空");
			} else if (newpwd_textview.getText().toString().equals("")) {
				ViewInject.toast("密码不能为空");
			} else if (repeatpwd_editext.getText().toString().equals("")) {
				ViewInject.toast(getResources().getString(R.string.please_input_repeatepwd));
			} else if (!(newpwd_textview.getText().toString().equals(repeatpwd_editext.getText().toString()))) {
				ViewInject.toast(getResources().getString(R.string.pwd_confic));

			} else {
				dealPwd(account_name.getText().toString().trim(),mailbox.getText().toString().trim(), newpwd_textview.getText().toString().trim(), repeatpwd_editext.getText().toString()
						.trim());
			}

			break;

		case R.id.back:
			finish();
			break;
		}

		super.widgetClick(v);
	}

}
