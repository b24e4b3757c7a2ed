/*
 * Hosts one questionnaire in a right-hand sliding-menu layout: SurveyPageFragment fills the
 * content frame and BBSMenuFragment the menu, and both receive the demand id under "dId". The menu
 * button asks for confirmation, then submitHomeWork posts the user id and demand id, toasts the
 * server's msg, broadcasts the survey-list change with what=1 so QuestionnaireActivity reloads,
 * and closes this screen. A countdown is also wired up: getExamInfo loads a time budget into time,
 * the TimerTask decrements it on the timer thread and posts message 1, and the handler shows the
 * value and submits once it drops below zero.
 */
package com.galbezo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.galbezo.R;
import com.galbezo.bean.QuestionnaireDetailRetData;
import com.galbezo.fragment.BBSMenuFragment;
import com.galbezo.fragment.SurveyPageFragment;
import com.galbezo.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class QuestionnaireDetailActivity extends SlidingFragmentActivity {

	Button ivHomeworkMenu;
	BBSMenuFragment bbsMenuFragment;
	SlidingMenu sm;
	QuestionnaireDetailRetData data;
	TextView examTitle;
	SurveyPageFragment surveyPageFragment;
	/**
	 * Remaining countdown in timer ticks. getExamInfo writes it, task decrements it, and handler
	 * reads it.
	 */
	long time;
	Timer timer = new Timer();
	
	ImageView back;
	private String demandid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setBehindContentView(R.layout.homework_menu_frame);
		setContentView(R.layout.homework_content_frame);
		ivHomeworkMenu = (Button) findViewById(R.id.iv_homework_menu);
		examTitle = (TextView) findViewById(R.id.exam_title);
		// Must be read before initSlidingMenu, which passes it on to both fragments.
		demandid = getIntent().getExtras().getString("demandId");
		initSlidingMenu();
		back=(ImageView) findViewById(R.id.back);
		// 设置答卷完成菜单按钮
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(QuestionnaireDetailActivity.this);
				// Not cancelable, so the user has to choose; only the confirm button submits, and
				// cancel just closes the dialog.
				builder.setCancelable(false).setMessage(getResources().getString(R.string.is_submit))
						.setPositiveButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										submitHomeWork(demandid);
									}
								})
						.setNegativeButton(getResources().getString(R.string.cancle), null);
				AlertDialog dlg = builder.create();
				dlg.show();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	// 设置滑动菜单
	private void initSlidingMenu() {
		sm = getSlidingMenu(); // 获取slidingmenu
		sm.setMode(SlidingMenu.RIGHT); // 设置模式(左右显示)
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 拖出菜单露出很宽的space
		sm.setShadowDrawable(R.drawable.shadow); // 设置shadow
		sm.setShadowWidthRes(R.dimen.shadow_width); // 设置shadow宽度
		// Touch mode none stops swipes on the content from opening the menu, so it has to be
		// opened in code, for example via smToggle.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		surveyPageFragment= new SurveyPageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dId", demandid);
		surveyPageFragment.setArguments(bundle);
		if(!surveyPageFragment.isAdded())
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, surveyPageFragment,"HOME").commit();
		
		bbsMenuFragment = new BBSMenuFragment();
		// The same Bundle object is reused, so both fragments share one arguments instance that
		// holds dId.
		bundle.putString("dId", demandid);
		bbsMenuFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu, bbsMenuFragment,"MENU").commit();
		
	}

	// 提交答卷
	public void submitHomeWork(String did) {
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		String userId = settings.getString("userId", "0");
		
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("demandId", did);
		kjh.post("http://203.0.113.10/app/demand.do?method=saveUserSubmitDemand", params, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast("提交失败");
			}

			@Override
			public void onSuccess(String t) {
				// If the reply is not JSON or lacks msg, the exception is only logged, and the
				// broadcast and finish below still happen.
				try {
					JSONObject obj = new JSONObject(t);
					ViewInject.toast(obj.getString("msg"));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The broadcast is sent before finish, so the list screen reloads its
				// questionnaires.
				sendBroadcast(new Intent("com.toyota.activity.surveylist.change")
						.putExtra("what", 1));
				QuestionnaireDetailActivity.this.finish();
				super.onSuccess(t);
			}
		});
	}

	// 获取答卷所需要的信息
	private void getExamInfo() {
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", demandid);
		kjh.post("http://203.0.113.10/app/exam.do?method=doFindExamInfoById", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					// examtime is multiplied by 60, so a value of 30 gives 1800 ticks of
					// countdown.
					time = obj.getLong("examtime") * 60;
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

	/**
	 * Created as a field while the activity is built on the main thread, so messages posted from
	 * the timer thread are handled on the UI thread, where examTitle may be changed.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				examTitle.setText(TimeUtil.getUseTime1(time));
				// The check runs after the display. When time goes from 0 to -1, the title is
				// updated once more, and only then is the timer cancelled and the questionnaire
				// submitted automatically.
				if (time < 0) {
					timer.cancel();
					submitHomeWork(demandid);
				}
				break;
			default:
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer's background thread and only counts down; all UI work is handed to
			// handler through message what 1.
			time--;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	public void smToggle(){
		sm.toggle();
	}

}
