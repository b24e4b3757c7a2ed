/*
 * Opens the stream address from the "onlineurl" extra in a WebView with JavaScript enabled, under
 * the live broadcast title; back only finishes the activity.
 */
package com.galbezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galbezo.R;

/**
 * 在线直播：在页面中打开 "onlineurl" 给出的直播地址
 */
public class OnLineLiveActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window content already
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_detail);
		((TextView) findViewById(R.id.title_text)).setText(R.string.live_broadcast);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an outside browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getExtras().getString("onlineurl"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
