/*
 * Shows a paper's detail page in a WebView. setRootView configures the WebView, then posts three
 * values: the examid extra, the stored userId and the stored session key. The WebView loads the
 * URL found under "H5PaperDetailsPage" in the JSON reply. Until that reply arrives, the WebView
 * stays blank. It also stays blank if the request fails or the reply lacks that key.
 */
package com.galbezo.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

public class PaperH5DetailActivity extends KJActivity {

	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.back, click = true)
	ImageView back;
	String content = "";
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_detail);
		mWebView = (WebView) findViewById(R.id.webview);
		// JavaScript, script-opened windows and DOM storage are enabled for the H5 page, while
		// file access is turned off.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Both extras are read through getExtras(), so the launching intent must carry a bundle or
		// this line throws.
		content = this.getIntent().getExtras().getString("url");
		GetPaperDetailData(this.getIntent().getExtras().getString("examid"));

		mWebView.getSettings().setDomStorageEnabled(true);
	}

	private void GetPaperDetailData(String examid) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		HttpParams params = new HttpParams();

		SharedPreferences settings = PaperH5DetailActivity.this
				.getSharedPreferences("userInfo", this.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		
		params.put("examId", examid);
		params.put("userId", userId);
		// The stored session key is sent as tokenCode and falls back to "0" like userId.
		params.put("tokenCode", session_key);
		kjh.post("http://203.0.113.10/app/exam.do?method=getPaperDetailsByID", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							// getString throws JSONException when the key is missing; the catch
							// only prints the trace, so the page stays blank.
							JSONObject jsonall = new JSONObject(t);
							String url = jsonall.getString("H5PaperDetailsPage");
							
							System.out.println(url+"-----url-------");
							mWebView.loadUrl(url);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}
				});
	}

	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);

		title_text.setText("详情");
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

}
