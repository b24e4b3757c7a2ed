/*
 * Loads the "url" extra in a JavaScript-enabled WebView, reusing the online_detail layout of
 * OnLineLiveActivity but leaving its title text as the layout sets it.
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
 * H5 课件：在页面中打开 "url" 给出的课件地址
 */
public class PlayH5VideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_detail);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Keeps navigation inside this WebView rather than launching an outside browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getExtras().getString("url"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
