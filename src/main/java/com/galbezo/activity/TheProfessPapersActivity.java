/*
 * Hosts a professional-exam answer screen, with the answering fragment in the main content and a
 * right-side sliding menu frame behind it. onCreate reads the exam id and title from the launching
 * intent, hands the id to the fragment, and wires the top button to submit and the back image to
 * finish. Submitting reads the user id and session key from the "userInfo" preferences, turns the
 * answer strings in ThePapersActivity.homeWorkMenu into one parameter per question, and posts
 * them. A refused reply keeps the screen open; an accepted one broadcasts a list change and closes
 * it.
 */
package com.galbezo.activity;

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
import com.galbezo.fragment.DoProfessHomeworkFragment;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class TheProfessPapersActivity extends SlidingFragmentActivity{

	Button ivHomeworkMenu;
	ImageView back;
	TextView examTitle;
    SlidingMenu sm ;
    private String examid;
    DoProfessHomeworkFragment doHomeworkFragment;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		// Must run before setContentView, because Android throws when a window feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// SlidingFragmentActivity needs both the behind view and the content view set during
		// onCreate, or the menu cannot attach.
		this.setBehindContentView(R.layout.homework_menu_frame);
		setContentView(R.layout.homework_content_frame);
		ivHomeworkMenu = (Button)findViewById(R.id.iv_homework_menu);
		examTitle = (TextView)findViewById(R.id.exam_title);
		// examId is read before initSlidingMenu because that method passes it to the fragment as
		// "eId". The intent must carry extras, otherwise getExtras() is null and this line throws.
		examid = getIntent().getExtras().getString("examId");
		initSlidingMenu();
		examTitle.setText(getIntent().getExtras().getString("examTitle"));
		 back=(ImageView)findViewById(R.id.back);
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				submitHomeWork(examid);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initSlidingMenu(){
        sm = this.getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		// With TOUCHMODE_NONE the menu cannot be swiped open, so smToggle is the way to open or
		// close it.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		doHomeworkFragment = new DoProfessHomeworkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("eId", examid);
		doHomeworkFragment.setArguments(bundle);
		// The fragment was created a few lines above, so isAdded() is false here and the replace
		// always commits.
		if (!doHomeworkFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, doHomeworkFragment, "HOME").commit();
		}
	}
    
    public void submitHomeWork(String eid){
    	SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	String session_key = settings.getString("sessionkey", "0");
    	String userId = settings.getString("userId", "0");
    	
		HttpConfig config=new HttpConfig();
		config.cacheTime=1000*20;
		KJHttp kjh=new KJHttp(config);


		HttpParams params=new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", eid);
		// removeDuplicate edits the shared list in place and keeps only the last entry for each
		// question number. For example, "12 B 1" is kept over an earlier "12 A 1", which gives the
		// parameter test12=B.
		for (String answer : UnitedthePapersActivity.removeDuplicate(ThePapersActivity.homeWorkMenu)) {
			// 答案可含空格：题号在第一个空格前，题型在最后一个空格后
			params.put("test" + answer.split(" ")[0], answer.substring(answer.indexOf(" ") + 1, answer.lastIndexOf(" ")));
		}
		
		kjh.post("http://203.0.113.10/app/exam.do?method=updateUserSubmitPaper", params, new HttpCallBack() {
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast("提交失败：" + strMsg);
			}
			public void onSuccess(String t) {
				// 未交上时提示原因，留在答题界面，答案都还在
				if (UnitedthePapersActivity.submitRefused(t)) {
					return;
				}
				// Reached only after submitRefused accepts the reply; the broadcast carries
				// what=3, and then the activity closes.
				sendBroadcast(new Intent("com.toyota.activity.examlist.change").putExtra("what", 3));
				finish();
				super.onSuccess(t);
			}
		});

    }
    
    public void smToggle(){
    	sm.toggle();
    }
    private void getExamInfo(){
    	
    	SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	String session_key = settings.getString("sessionkey", "0");
    	String userId = settings.getString("userId", "0");
    	
		HttpConfig config=new HttpConfig();
		config.cacheTime=1000*20;
		KJHttp kjh=new KJHttp(config);


		HttpParams params=new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", examid);
		
		kjh.post("http://203.0.113.10/app/exam.do?method=getExamInfo", params, new HttpCallBack() {


			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println(t+"----考试的具体内容------->>>>>>");
			}
			
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
    	
    }
}
