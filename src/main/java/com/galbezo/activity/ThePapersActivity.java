/*
 * Runs a timed exam screen with a right-side sliding menu and a DoHomeworkFragment that receives
 * the exam id. onCreate reads examId, sets up the menu and fragment, and asks the server for exam
 * info. That reply sets time in seconds and starts a Timer whose task lowers time off the main
 * thread and posts message 1 to handler. The handler shows the remaining time and submits once
 * time drops below zero. Submission, started either by the timer or by confirming the dialog,
 * reads answers from the static homeWorkMenu list. A reply that is not refused broadcasts a change
 * and closes the screen.
 */
package com.galbezo.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.galbezo.fragment.DoHomeworkFragment;
import com.galbezo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class ThePapersActivity extends SlidingFragmentActivity  {

	/**
	 * These lists are static so other classes can fill and read them without a reference to this
	 * activity. onCreate replaces homeWorkMenu and testIds with new lists, while paperId keeps its
	 * contents.
	 */
	public static List<String> homeWorkMenu = new ArrayList<String>();
	public static List<String> testIds = new ArrayList<String>();
	public static List<String> paperId = new ArrayList<String>();
	DoHomeworkFragment doHomeworkFragment;
	SlidingMenu sm;
	ImageView back;
	Button ivHomeworkMenu;
	private String examid;
	
	/**
	 * Seconds left. The timer thread writes it in task, and the main thread reads it in handler.
	 */
	long time;

	TextView examTitle;
	
	 /**
	  * A Timer and a TimerTask can each be scheduled only once, so the countdown can start only
	  * once per activity instance.
	  */
	 Timer timer = new Timer();
     
	// 每秒刷新剩余时间，时间用完后自动交卷
	final Handler handler = new Handler() {  
		      @Override  
		      public void handleMessage(Message msg) {  
		          switch (msg.what) {  
		          case 1:  
		              examTitle.setText(TimeUtil.getUseTime1(time)); 
		              // Trace: an examtime of 90 gives time 5400. After 5400 ticks time is 0 and
		              // the exam continues. The 5401st tick makes it -1, cancels the timer and
		              // submits.
		              if(time < 0){
		            	  timer.cancel();
		            	  submitHomeWork(examid);
		              }
		              break;  
		          }  
		      }  	  
		}; 
	
	 TimerTask task = new TimerTask() {  
	       public void run() {
	          time--;
	          Message message = new Message();     
	          message.what = 1;  
	          handler.sendMessage(message);  
	       }  
	}; 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置菜单栏布局
		setBehindContentView(R.layout.homework_menu_frame);
		// 设置内容布局
		setContentView(R.layout.homework_content_frame);
		// Fresh lists here drop answers left in the static fields by an earlier exam.
		homeWorkMenu = new ArrayList<String>();
		testIds = new ArrayList<String>();
		ivHomeworkMenu = (Button) findViewById(R.id.iv_homework_menu);
		examTitle = (TextView) findViewById(R.id.exam_title);
		// examid must be set before initSlidingMenu, which passes it to the fragment under "eId".
		examid = this.getIntent().getExtras().getString("examId");
		// 初始化SlidingMenu
		initSlidingMenu();
		back = (ImageView) findViewById(R.id.back);
		
		getExamInfo();
		
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ThePapersActivity.this);
				// setCancelable(false) means the dialog closes only through its buttons, and the
				// cancel button does nothing else.
				builder.setCancelable(false)
						.setMessage(
								getResources().getString(R.string.is_submit))
						.setPositiveButton(
								getResources()
										.getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										submitHomeWork(examid);
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.cancle), null);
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
	
	

	private void initSlidingMenu() {
		sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		// TOUCHMODE_NONE stops the menu from being swiped open, so it opens only through smToggle.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		doHomeworkFragment = new DoHomeworkFragment();
		Bundle b = new Bundle(); 
		b.putString("eId", examid); 
		doHomeworkFragment.setArguments(b);
		// isAdded is false for the fragment just created, so the replace into fl_content always
		// runs here.
		if (!doHomeworkFragment.isAdded())
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_content, doHomeworkFragment, "HOME")
					.commit();
	}

	public void submitHomeWork(String eid) {
		SharedPreferences settings = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");

		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("knowledgeID", eid);
		// Each entry needs at least two spaces. The key is "test" plus the text before the first
		// space, and the value is the text between the first and last space, e.g. "5 A C single"
		// gives test5=A C. With only one space, substring's start would pass its end and throw.
		for (String answer : UnitedthePapersActivity.removeDuplicate(homeWorkMenu)) {
			// 答案可含空格：题号在第一个空格前，题型在最后一个空格后
			params.put("test" + answer.split(" ")[0], answer.substring(answer.indexOf(" ") + 1, answer.lastIndexOf(" ")));
		}
		kjh.post("http://203.0.113.1/app/exam.do?method=submitMockExamReport", params, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// On failure the activity stays open with the answers in place, the same as after
				// a refusal.
				ViewInject.toast("提交失败：" + strMsg);
			}

			@Override
			public void onSuccess(String t) {
				// 未交上时提示原因，留在答题界面，答案都还在
				if (UnitedthePapersActivity.submitRefused(t)) {
					return;
				}
				// The broadcast carries what=3 to receivers of the exam-list action. finish runs
				// only after the refusal check has passed.
				ThePapersActivity.this.sendBroadcast(new Intent("com.toyota.activity.examlist.change").putExtra("what", 3));
				finish();
				super.onSuccess(t);
			}
		});

	}

	// 离开考试界面时停止计时，不再自动交卷
	@Override
	protected void onDestroy() {
		// Cancelling here stops task, so handler gets no further ticks and no automatic submit
		// happens after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}

	public void smToggle() {
		
		// The menu can't be swiped open, so this public toggle is how it is shown or hidden.
		sm.toggle();
	}
	private void getExamInfo(){

        SharedPreferences settings = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        String session_key = settings.getString("sessionkey", "0");
        String userId = settings.getString("userId", "0");

        HttpConfig config = new HttpConfig();
        // Unlike the other requests in this file, this config sets cacheTime to 20000.
        config.cacheTime=20000;
        KJHttp kjh = new KJHttp(config);
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("tokenCode", session_key);
        params.put("examId", examid);
        kjh.post("http://203.0.113.1/app/exam.do?method=doFindExamInfoById", params, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {

                super.onSuccess(t);

                try {
                    JSONObject obj=new JSONObject(t);
                    // 考试时长以分钟返回，换算为秒
                    time = obj.getLong("examtime")*60;
                    // 考试时长到了才开始倒计时；界面已关闭则不再计时
                    if (!isDestroyed()) {
                        // The first tick comes 1000 ms after scheduling and then one every 1000
                        // ms, each taking one second off time. The isDestroyed check matters
                        // because onDestroy cancels timer, and scheduling on a cancelled Timer
                        // throws IllegalStateException.
                        timer.schedule(task, 1000, 1000);
                    }

                } catch (Exception e) {
                    // A reply with no examtime, or one that is not JSON, ends up here: time stays
                    // 0 and no countdown starts.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });

	}

}
