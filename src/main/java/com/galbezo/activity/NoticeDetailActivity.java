/*
 * Shows one notice in a WebView. setRootView builds the notice URL from the noticeid intent extra
 * and loads it. initWidget sets a fixed title and wires the back image so that widgetClick
 * finishes the activity.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

/**
 * 通知详情
 */

public class NoticeDetailActivity extends KJActivity {
	private WebView mWebView;
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.back)
	ImageView back;

	@Override
	public void setRootView() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_detail);
		// The WebView can be looked up only after setContentView has inflated the layout.
		mWebView = (WebView) findViewById(R.id.webview);
		String url = "http://203.0.113.10/app/index.do?method=doFindNoticeInformationById";
		String info = getIntent().getExtras().getString("noticeid");
		// The id is appended without encoding; a missing noticeid joins as the text "null" under
		// Java string concatenation.
		url += ("&noticeId=" + info);
		mWebView.loadUrl(url);

	}

	@Override
	public void initWidget() {
		super.initWidget();

		// Registers this activity as the listener so the back click reaches widgetClick.
		back.setOnClickListener(this);
		title_text.setText("通知");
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
