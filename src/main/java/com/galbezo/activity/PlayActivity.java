/*
 * Fills a playback screen from three extras: the lesson name as title, and either play_param or a
 * not-found message depending on whether play_path exists; stop only finishes.
 */
package com.galbezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galbezo.R;

import java.io.File;

/**
 * 播放缓存到本地的直播录制件：play_param 点播id，play_path 本地目录，play_name 课程名称
 */
public class PlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, like every window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play);
		// The label below shows play_param only when the play_path location exists; File.exists is
		// also true for a directory, so an existing folder counts.
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.title)).setText(extras.getString("play_name"));
		// 录制件不在本地时提示
		File record = new File(extras.getString("play_path"));
		((TextView) findViewById(R.id.palynowtime)).setText(record.exists() ? extras.getString("play_param") : "录制件不存在");
		findViewById(R.id.stopveidoplay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
