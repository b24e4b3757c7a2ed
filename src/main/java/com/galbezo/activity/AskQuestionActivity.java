/*
 * Posts a new question theme. The user types a title and body, and tapping submit sends them with
 * the stored user id and session key, under the category taken from the "cid" extra. A progress
 * dialog covers the request and is dismissed in both callbacks. A "success" status broadcasts a
 * change notice and closes the page; any other status shows a toast and keeps the typed text.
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
import android.widget.TextView;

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

//提问的类
public class AskQuestionActivity extends KJActivity {

    @BindView(click=true,id=R.id.back)
    ImageView back;

    @BindView(id = R.id.title_text)     //抬头标题标签
            TextView title_text;

    @BindView(click = true,id=R.id.askbtn_submit)
    Button askbtn_submit;

    @BindView(id=R.id.edit_title)
    EditText edit_title;

    @BindView(id=R.id.et_ask_content)
    EditText et_ask_content;
    //继承父类方法
    public void setRootView() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_ask_question);
    }

    // 初始化控件
    public void initWidget() {
        super.initWidget();
        title_text.setText(R.string.ask_question);
        back.setOnClickListener(this);
        askbtn_submit.setOnClickListener(this);
    }

    //**注册监听*/
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.askbtn_submit:
                // The "cid" extra is read at tap time, so it must be in the launching intent. Each
                // tap starts another request.
                requestReplyDetailListData(getIntent().getExtras().getString("cid"));
                break;

            case R.id.back:
                finish();
                break;

        }
        super.widgetClick(v);
    }

    /**
     * 声明：经常做的是实例化KJhttp，加入URL,再加入参数
     */
    private void requestReplyDetailListData(String cid) {
        // The dialog is created per request and captured as final so that the callbacks can
        // dismiss it.
        final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(this,getResources().getString(R.string.load_data));
        progressDialog.show();

        SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Missing preferences fall back to "0" for both values.
        String session_key = settings.getString("sessionkey", "0");
        String userId = settings.getString("userId", "0");
        HttpConfig cfg = new HttpConfig();
        KJHttp kjh = new KJHttp(cfg);
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("tokenCode", session_key);
        params.put("categoryId", cid);
        // Title and body are trimmed. Nothing here checks whether they are empty, so blank fields
        // are sent as empty strings.
        params.put("themeName", edit_title.getText().toString().trim());
        params.put("themeRemark", et_ask_content.getText().toString().trim());
        // No image is attached; this field is always sent empty.
        params.put("themeImage", "");

        kjh.post("http://203.0.113.10/app/bbs.do?method=saveTheme",
                params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // The dialog is dismissed before the status check, so neither the toast
                        // path nor the finish path leaves it on screen.
                        progressDialog.dismiss();
                        // 未保存（如登录已过期）时提示，留在本页，输入的问题还在
                        if (!"success".equals(JSON.parseObject(t).getString("status"))) {
                            ViewInject.toast("提交失败");
                            return;
                        }
                        // "what"=2 marks the theme list as changed.
                        sendBroadcast(new Intent(
                                "com.toyota.activity.bbsthemelist.change").putExtra(
                                "what", 2));
                        finish();

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // On failure the dialog closes and the page stays open with its input; no
                        // toast is shown.
                        progressDialog.dismiss();
                        super.onFailure(errorNo, strMsg);

                    }
                });
    }


}
