/*
 * Runs a combined exam, with the answering fragment in the content area and a right-side sliding
 * menu behind it. Answers, paper ids and test ids are kept in static lists so that code outside
 * this activity can reach them. The top button asks for confirmation before submitting. Submission
 * turns the deduplicated answer strings into "test"+number parameters and posts them with the user
 * id, exam id and first paper id; the screen closes only when the reply reports success. The
 * static helpers submitRefused and removeDuplicate are also used by the professional-exam screen.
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
import com.galbezo.fragment.DoUnitedworkFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class UnitedthePapersActivity extends SlidingFragmentActivity{

	 Button ivHomeworkMenu;
	ImageView back;
	TextView examTitle;
    SlidingMenu sm ;
    private String examid;
    DoUnitedworkFragment doHomeworkFragment;
    Timer timer = new Timer();
    List<String> mlist = new ArrayList<String>();
    List<String> singleList = new ArrayList<String>();
    String[] values = new String[]{};
	/**
	 * Static and never reassigned, so onCreate clears it instead of replacing it, and references
	 * already held elsewhere stay valid.
	 */
	public static List<String> paperId = new ArrayList<String>();
	public static List<String> homeWorkMenu;
	public static List<String> testIds;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setBehindContentView(R.layout.homework_menu_frame);
		setContentView(R.layout.homework_content_frame);
		// Fresh lists are created on every launch, so answers and test ids from an earlier exam
		// never reach this submission.
		homeWorkMenu = new ArrayList<String>();
		testIds = new ArrayList<String>();
		paperId.clear();
		ivHomeworkMenu = (Button)findViewById(R.id.iv_homework_menu);
		examTitle = (TextView)findViewById(R.id.exam_title);
		examid = getIntent().getExtras().getString("examId");
		initSlidingMenu();
		examTitle.setText(getIntent().getExtras().getString("examTitle"));
		 back=(ImageView)findViewById(R.id.back);
		ivHomeworkMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The dialog cannot be cancelled by touching outside it. Only the confirm button
				// submits; the negative button just dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(UnitedthePapersActivity.this);
				builder.setCancelable(false)
				.setMessage(getResources().getString(R.string.is_submit))
				.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						submitHomeWork(examid,paperId,homeWorkMenu);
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
	private void initSlidingMenu(){
        sm = this.getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		doHomeworkFragment = new DoUnitedworkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("eId", examid);
		doHomeworkFragment.setArguments(bundle);
		if (!doHomeworkFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, doHomeworkFragment, "HOME").commit();
		}
	}
    
    public void submitHomeWork(String eid, List<String> pid, List<String> list){
    	SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	settings.getString("sessionkey", "0");
    	String userId = settings.getString("userId", "0");
    	
		HttpConfig config=new HttpConfig();
		KJHttp kjh=new KJHttp(config);


		HttpParams params=new HttpParams();
		params.put("userId", userId);
		params.put("examId", eid);
		// Only the first paper id is sent; if the list is empty, the parameter is left out.
		if(pid.size() >0){
			params.put("paperId", pid.get(0));
		}
		

		// This is the list passed in, reduced in place to one entry per question number.
		List<String> testidList = removeDuplicate(list);
		singleList.clear();
		mlist.clear();
		for (int t = 0; t < testidList.size(); t++) {
			if(testidList.get(t).split(" ").length > 1){

				singleList.add(testidList.get(t));

			}

			if (testidList.get(t).split(" ")[2].equals("4")) {


				String value = singleList.get(t).substring(singleList.get(t).indexOf(" ") + 1, singleList.get(t).lastIndexOf(" "));


				mlist.add(value);

				values = mlist.toArray(values);


				params.put("test" + singleList.get(t).split(" ")[0], value);
			} else {
				
				// Each answer string has the form "number value type". The key is "test" plus the
				// number, and the value is everything between the first and last space, so "7 A C
				// 2" gives test7=A C.
				params.put("test" + testidList.get(t).split(" ")[0], testidList.get(t).substring(testidList.get(t).indexOf(" ") + 1, testidList.get(t).lastIndexOf(" ")));
			}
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
				sendBroadcast(new Intent("com.toyota.activity.examlist.change").putExtra("what", 3));
				finish();
				super.onSuccess(t);
			}
		});

    }
   
	/** 交卷的回答不是success（或无法解析）时提示原因并返回true */
	public static boolean submitRefused(String t) {
		JSONObject obj;
		try {
			obj = new JSONObject(t);
		} catch (JSONException e) {
			// An unparseable reply becomes an empty object. Its missing status reads as "" and
			// fails the check, so the user sees the default message.
			obj = new JSONObject();
		}
		if (!"success".equals(obj.optString("status"))) {
			ViewInject.toast(obj.optString("msg", "提交失败"));
			return true;
		}
		return false;
	}

	public static List<String> removeDuplicateAnswers(List<String> list) {
		if (list.size() > 1) {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).split(" ")[0].equals(list.get(i).split(" ")[0]) && list.get(j).split(" ")[1].contains(list.get(i).split(" ")[1])) {
						list.remove(i);
					}
				}
			}
			return list;
		}
		return list;
	}
	/**
	 * Keeps the last entry for each leading number by deleting entry i whenever a later entry
	 * shares that number. It edits and returns the same list; lists of size 0 or 1 come back
	 * unchanged.
	 */
	public static List<String> removeDuplicate(List<String> list) {
		if (list.size() > 1) {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).split(" ")[0].equals(list.get(i).split(" ")[0])) {
						list.remove(i);
						// After remove(i), the next entry slides into index i, so i-- together
						// with the loop's i++ examines that index again. For example, ["3 A 1","5
						// B 1","3 C 1"] becomes ["5 B 1","3 C 1"].
						i--;
						break;
					}
				}
			}
			return list;
		}
		return list;
	}
	
    /**
     * Opens or closes the right menu; this is the only way to do so, because touch opening is
     * disabled.
     */
    public void smToggle(){
    	sm.toggle();
    }
}
