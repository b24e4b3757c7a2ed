/*
 * Plays a single video full screen in landscape, keeping the screen on while it plays. The stream
 * address and the caption come from the starting intent's extras "videourl" and "videoname", so
 * those extras must be present. An error listener swallows playback errors, and both the back icon
 * and widgetClick close the screen. saveStudyStatues posts a lesson id to the server, and
 * stopTimer cancels the timer fields.
 */
package com.galbezo.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.view.CustomVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class CourseDetailActivity_Bake extends KJActivity {

	// 播放视频界面

	@BindView(click = true, id = R.id.backPlayList)
	ImageView backPlayList;
	@BindView(id = R.id.videoText)
	TextView videoText;

	CustomVideoView videoview1;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Timer timer = new Timer();

	/**
	 * Returning true marks the error as handled, so VideoView does not show its own error dialog.
	 */
	public MediaPlayer.OnErrorListener videoErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return true;
		}
	};

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Keeps the display awake for the whole life of this window, not just while the video
		// plays.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.play_video);

	}

	@Override
	public void initWidget() {
		super.initWidget();
		backPlayList.setOnClickListener(this);
		videoview1 = (CustomVideoView) this.findViewById(R.id.videoView1);
		// getExtras() must not be null; the activity must be started with the "videourl" extra, or
		// this line throws.
		videoview1.setVideoURI(Uri.parse(getIntent().getExtras().getString("videourl")));
		videoview1.setOnErrorListener(videoErrorListener);
		videoview1.setMediaController(new MediaController(this));
		videoview1.start();
		videoview1.requestFocus();
		videoText.setText(getIntent().getExtras().getString("videoname"));
		// This listener replaces the one set at the start of initWidget, so clicks on the back
		// icon finish here rather than through widgetClick.
		backPlayList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		videoview1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
			public void onCompletion(MediaPlayer mp) {
				
			}
		});
		
	}

	/**
	 * Only lessonId goes into the request; both callbacks just defer to the base class, so the
	 * result is not checked.
	 */
	private void saveStudyStatues(String  lid,String cid) {
		HttpConfig config = new HttpConfig();
		// 初始化
		KJHttp kjh = new KJHttp(config);

		HttpParams params = new HttpParams();

		SharedPreferences settings = getSharedPreferences(
				"userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		
		
		params.put("lessonId",lid);
		
		kjh.post("http://203.0.113.1/app/lesson.do?method=LessonwatchNumber",
				params, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
				        
					}
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}
				});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.backPlayList:
			finish();
			break;
		default:
			break;
		}

	}

	/*
	 * 取消定时器
	 */
	private void stopTimer() {
		// Each field is set to null after it is cancelled, so calling this again is harmless.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

}
