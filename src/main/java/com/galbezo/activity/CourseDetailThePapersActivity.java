/*
 * Hosts an exam-paper screen whose question content is a DoCourseDetailworkFragment, given the
 * exam id as "eId", with a right-side sliding menu behind it. homeWorkMenu and paperId are static,
 * so other code can fill them with answers and paper ids while the screen is open; onCreate resets
 * both for each new screen. The submit button asks for confirmation and then calls submitHomeWork.
 * That method deduplicates the answers, turns each one into a "test"-prefixed form field, and
 * posts them with the stored user id and token. On an accepted reply it broadcasts an exam-change
 * intent and closes the screen.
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
import com.galbezo.fragment.DoCourseDetailworkFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class CourseDetailThePapersActivity extends SlidingFragmentActivity {

	DoCourseDetailworkFragment doHomeworkFragment;

	SlidingMenu sm;

	ImageView back;

	Button ivHomeworkMenu;

	TextView examTitle;

	public static Set<String> aa;

	public static List<String> homeWorkMenu = new ArrayList<String>();

	List<String> mlist = new ArrayList<String>();

	List<String> singleList = new ArrayList<String>();

	public static List<String> paperId = new ArrayList<String>();

	String[] values = new String[] {};

	private String examid;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setBehindContentView(R.layout.homework_menu_frame);
		setContentView(R.layout.homework_content_frame);

		// The static lists are replaced here so that answers from an earlier exam screen are not
		// submitted with this one.
		homeWorkMenu = new ArrayList<String>();
		paperId = new ArrayList<String>();

		ivHomeworkMenu = (Button) this.findViewById(R.id.iv_homework_menu);
		examTitle = (TextView) this.findViewById(R.id.exam_title);
		// getExtras() must be non-null with "examId", and initSlidingMenu below relies on examid
		// already being set.
		examid = getIntent().getExtras().getString("examId");
		initSlidingMenu();
		examTitle.setText(getIntent().getExtras().getString("examTitle"));
		back = (ImageView) this.findViewById(R.id.back);
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder myAdBuilder = new AlertDialog.Builder(CourseDetailThePapersActivity.this);
				myAdBuilder.setCancelable(false).setMessage(getResources().getString(R.string.is_submit)).setPositiveButton(getResources().getString(R.string.confirm), 
						
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							submitHomeWork(examid, paperId, homeWorkMenu);
						}
					}).setNegativeButton(getResources().getString(R.string.cancle), null);
				AlertDialog dlg = myAdBuilder.create();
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

		// customize the SlidingMenu
		sm = getSlidingMenu();
		// The menu slides in from the right, and TOUCHMODE_NONE means it cannot be swiped open
		// over the content; only smToggle opens it.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		doHomeworkFragment = new DoCourseDetailworkFragment();

		Bundle bundle = new Bundle();
		bundle.putString("eId", examid);
		doHomeworkFragment.setArguments(bundle);

		// The fragment is always new here, so isAdded is false and the replace always runs.
		if (!doHomeworkFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_content, doHomeworkFragment, "HOME")
					.commit();
		}
	}


	// 提交答案
	public void submitHomeWork(String eid, List<String> pid, List<String> list) {

		SharedPreferences settings = getSharedPreferences(
				"userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");

		HttpConfig config = new HttpConfig();

		// 初始化
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();

		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", eid);
		// Only the first paper id is sent, and with an empty list the field is left out.
		if (pid.size()>0) {
			params.put("paperId", pid.get(0));
		}
		

		// The answer list is changed in place, so the static homeWorkMenu passed in loses its
		// duplicates too.
		List<String> testidList = removeDuplicateAnswers(list);
		// 每次提交重新组装，不带上次提交的内容
		singleList.clear();
		mlist.clear();
		for (int t = 0; t < testidList.size(); t++) {
					// Each entry must contain at least two spaces, because value is taken between
					// the first and last space; with one space or none, substring throws. For
					// example, "12 A B 1" sends field test12 with the value "A B".
					if (testidList.get(t).split(" ").length >1)
					{singleList.add(testidList.get(t));}
					// 答案可含空格：题号在第一个空格前，题型在最后一个空格后
					String value = testidList.get(t).substring(testidList.get(t).indexOf(" ") + 1, testidList.get(t).lastIndexOf(" "));
					// Type "4" is also gathered into mlist and values, but it is sent under the
					// same "test" field rule as every other type.
					if (testidList.get(t).substring(testidList.get(t).lastIndexOf(" ") + 1).equals("4")) {
						mlist.add(value);
						values = mlist.toArray(values);
						// 填空题每空一条，题号处已是"题号_空号"
						params.put("test" + testidList.get(t).split(" ")[0], value);
					}
					else {
						params.put("test" + testidList.get(t).split(" ")[0], value);
					}
		}
		kjh.post("http://203.0.113.1/app/exam.do?method=updateUserSubmitPaper", params,
				new HttpCallBack() {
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
						// The broadcast is sent before finish, so receivers learn of the change
						// with extra "what" = 1.
						sendBroadcast(new Intent("com.toyota.activity.coursedetail.exam.change").putExtra("what", 1));
						finish();
						super.onSuccess(t);
					}
				});
	}

	/**
	 * 去除列表中同一题目的重复答案
	 */
	public static List<String> removeDuplicateAnswers(List<String> list) {
		if(list.size()>1) {
			for (int i = 0; i < list.size()-1 ; i++) {
				for (int j = list.size() -1 ; j > i; j--) {
					if (list.get(j).split(" ")[0].equals(list.get(i).split(" ")[0])&&list.get(j).split(" ")[1].contains(list.get(i).split(" ")[1])) {
						list.remove(i);
					}
				}
			}
			return list;
		}
		else
			return list;
	}

	/**
	 * 去除列表中同一题目的重复元素
	 */
	public static List<String> removeDuplicate(List<String> list) {
		if(list.size()>1) {
			for (int i = 0; i < list.size()-1 ; i++) {
				for (int j = list.size() -1 ; j > i; j--) {
					if (list.get(j).split(" ")[0].equals(list.get(i).split(" ")[0])) {
						list.remove(i);
					}
				}
			}
			return list;
		}
		else
			return list;
	}

	// slidingMenu的切换
	public void smToggle() {
		// This is the only way to open or close the menu, because touch swiping over the content
		// is turned off.
		sm.toggle();
	}

	private void getExamInfo() {
		SharedPreferences settings = getSharedPreferences(
				"userInfo", MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");

		HttpConfig config = new HttpConfig();
		// Sets a cache lifetime of 20000 on this request's config, so a repeat call within that
		// time can be answered from the cache.
		config.cacheTime = 20000;

		// 初始化
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();

		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", examid);
		kjh.post("http://203.0.113.1/app/exam.do?method=getExamInfo", params,
				new HttpCallBack() {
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
}
