/*
 * Runs the answer screen for a mock exam. The content frame holds a DoHomeworkFragment built for
 * the exam id passed in the intent, and a right-side sliding menu sits behind it. The header
 * button asks for confirmation, and then submitHomeWork posts the user id, token, exam id and
 * collected answers to the server. On an accepted response the activity broadcasts an exam-list
 * change and closes; on a refusal or a network failure it stays open with the answers still in
 * place. onCreate must read examid before initSlidingMenu, because the fragment's arguments are
 * built from it.
 */
package com.galbezo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.galbezo.R;
import com.galbezo.fragment.DoHomeworkFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 模拟试题  做作业界面
 *
 */
public class MockThePapersActivity extends SlidingFragmentActivity {

	/**
	 * Static list that is replaced with an empty list on every onCreate, so every instance shares
	 * it and it starts empty each time this screen opens.
	 */
	public static List<String> homeWorkMenu;
	Button ivHomeworkMenu;
	TextView examTitle;
	SlidingMenu sm;
	ImageView back;
	DoHomeworkFragment doHomeworkFragment;
	private String examid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires requestWindowFeature to run before any content view is set, so it has
		// to stay ahead of the two set calls below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The behind view is the sliding menu's frame. The content frame supplies fl_content,
		// which initSlidingMenu later fills with the fragment.
		setBehindContentView(R.layout.homework_menu_frame);
		setContentView(R.layout.homework_content_frame);
		
		homeWorkMenu = new ArrayList<String>();
		
		ivHomeworkMenu = (Button) findViewById(R.id.iv_homework_menu);
		examTitle = (TextView) findViewById(R.id.exam_title);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras with examId and examTitle, because getExtras
		// returns null when an intent has no extras.
		examid = bundle.getString("examId");
		
		// Must run after examid is assigned, since it copies examid into the fragment's arguments
		// as "eId".
		initSlidingMenu();
		examTitle.setText(getIntent().getExtras().getString("examTitle"));
		
		back = (ImageView) findViewById(R.id.back);
		
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(MockThePapersActivity.this);
				// setCancelable(false) means the dialog closes only through its buttons. Confirm
				// calls submitHomeWork with the current examid; cancel just closes the dialog.
				builder.setCancelable(false).setMessage(getResources().getString(R.string.is_submit))
				.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitHomeWork(examid);
					}
				}).setNegativeButton(getResources().getString(R.string.cancle),null);
	   
		AlertDialog dlg =builder.create();
		dlg.show();
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves the screen without submitting, so no answers are sent.
				finish();
			}
		});
	}
	
	 private void initSlidingMenu() {
			sm = getSlidingMenu();
			// 设置菜单在右侧
			sm.setMode(SlidingMenu.RIGHT);
			sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			// 设置阴影
			sm.setShadowDrawable(R.drawable.shadow);
			sm.setShadowWidthRes(R.dimen.shadow_width);
			// With TOUCHMODE_NONE, swiping the content does not open the menu; it opens only
			// through a toggle call such as smToggle.
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			
			doHomeworkFragment = new DoHomeworkFragment();
			Bundle  bundle = new Bundle();
			bundle.putString("eId", examid);
			doHomeworkFragment.setArguments(bundle);
			// 把已经引入的Fragment视图 当做child加入到里面
			if (!doHomeworkFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_content, doHomeworkFragment,"HOME")
						.commit();
			}
		}
	
	//提交试卷
	public void submitHomeWork(String eid) {
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		// The default "0" is sent when no login has been stored.
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		//声明http连接对象
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20*1000;
		KJHttp kjh = new KJHttp(config);
		//提交试卷的url
		String url = "http://203.0.113.10/app/exam.do?method=updateUserSubmitPaper";
		//参数
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", eid);
		// 本界面的作答由DoHomeworkFragment和HomeworkDetailAdapter记在ThePapersActivity.homeWorkMenu里
		for (String answer : UnitedthePapersActivity.removeDuplicate(ThePapersActivity.homeWorkMenu)) {
			// Each entry is split on spaces: the first token becomes the key suffix, and the text
			// between the first and last space becomes the value. For example, "12 A 1" is sent as
			// test12=A.
			params.put("test" + answer.split(" ")[0], answer.substring(answer.indexOf(" ") + 1, answer.lastIndexOf(" ")));
		}
		kjh.post(url, params, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast("提交失败：" + strMsg);
			}
			@Override
			public void onSuccess(String t) {
				// 未交上时提示原因，留在答题界面，答案都还在
				if (UnitedthePapersActivity.submitRefused(t)) {
					return;
				}
				// Notifies listeners of the exam list with what=3 before this screen closes.
				sendBroadcast(new Intent("com.toyota.activity.examlist.change").putExtra("what", 3));
				
				finish();
				super.onSuccess(t);
			}
			
		});
	}

	// 在此方法中,菜单处于开启和关闭的切换状态中 
	public void smToggle() {
		sm.toggle();
	}
	
	@SuppressWarnings("unused")
	private void getExamInfo(){
		// Posts the same user id, token and exam id to the exam-info method and only prints the
		// response to standard output.
		SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		//声明http连接对象
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20*1000;
		KJHttp kjh = new KJHttp(config);
		//获取考试信息的url
		String url = "http://203.0.113.10/app/exam.do?method=getExamInfo";

		//参数
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", examid);
		kjh.post(url, params, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println(t+"----考试的具体内容------->>>>>>");
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

}
