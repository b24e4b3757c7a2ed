/*
 * Shows three course lists (self, push and live) plus a category-filtered list, and switches
 * between them with three tab labels. Each tab click sets judgeUI, restyles the tab labels and
 * arrow images, and fetches its list over HTTP. The success callback then fills courseListView,
 * courseListView1 or courseListView2 and hides the other two. The starting tab comes from
 * FragmentMainActivity.flagId. A broadcast reloads the self list, and handler messages reload the
 * list for the category chosen in CourseCategoryPopWindow.
 */
package com.galbezo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.adapter.CourseAdapter;
import com.galbezo.adapter.LiveCourseAdapter;
import com.galbezo.adapter.PushCourseAdapter;
import com.galbezo.adapter.SelfCourseAdapter;
import com.galbezo.bean.AllCourseRetData;
import com.galbezo.bean.CategoryCourseRetData;
import com.galbezo.bean.KnowledgeListData;
import com.galbezo.bean.LiveCourseRetData;
import com.galbezo.bean.PushCourseRetData;
import com.galbezo.bean.SelfCourseRetData;
import com.galbezo.util.CommonMethod;
import com.galbezo.view.CourseCategoryPopWindow;

import java.util.ArrayList;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class CourseFragment extends Fragment{
	
	/**
	 * One list view per tab: courseListView holds self-course and category results,
	 * courseListView1 push courses and courseListView2 live courses; only one is left visible
	 * after a successful load.
	 */
	ListView courseListView;
	ListView courseListView1;
	ListView courseListView2;
	
	//Selected course category name
	TextView categoryName;
	
	//Course  and Push and Live Course Bt
	TextView selfCourseTextView;
	TextView pushCourseTextView;
	TextView liveCourseTextView;
	
	/**
	 * Index of the active tab (0 self, 1 push, 2 live). It matches the "type" sent to the server
	 * and the last adapter argument, and lets tab clicks skip a reload when the tab is already
	 * active.
	 */
	int judgeUI = 0;
		
	//Course Category drawable
	ImageView select_categroy;
	
	//select course arrow
	ImageView iv_allcourse_select;
	ImageView iv_selfcourse_select;
	ImageView iv_pushcourse_select;
	
	/**
	 * Static, so these values are shared by every instance; knowledgeList is only written by
	 * requestAllCourseData.
	 */
	public static String cateId;
	public static ArrayList<KnowledgeListData> knowledgeList;
	
	CourseCategoryPopWindow courseCategoryPopupWindow;
	
	/**
	 * Binds the views, picks the starting tab from FragmentMainActivity.flagId, starts that tab's
	 * request, then wires the tab click listeners and registers the self-course refresh receiver.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.course_main, container, false);
		courseListView = (ListView)view.findViewById(R.id.courseListView);
		courseListView1 = (ListView)view.findViewById(R.id.courseListView1);
		courseListView2 = (ListView)view.findViewById(R.id.courseListView2);
		
		selfCourseTextView = (TextView)view.findViewById(R.id.selfcourse_textview);
		pushCourseTextView = (TextView)view.findViewById(R.id.pushcourse_textview);
		liveCourseTextView = (TextView)view.findViewById(R.id.livecourse_textview);
		
		categoryName = (TextView)view.findViewById(R.id.tv_select_coursecategory);
		select_categroy = (ImageView)view.findViewById(R.id.iv_category_drawable);
		
		iv_allcourse_select = (ImageView)view.findViewById(R.id.iv_allcourse_select);
		iv_selfcourse_select = (ImageView)view.findViewById(R.id.iv_selfcourse_select);
		iv_pushcourse_select = (ImageView)view.findViewById(R.id.iv_pushcourse_select);
		
		
		courseListView.setVisibility(View.VISIBLE);
		// The three flagId branches only set judgeUI and start a request; the tab styling for them
		// is applied later by showSelectedTab in onActivityCreated.
		if(FragmentMainActivity.flagId.equals("10")){
			judgeUI = 0;
			requestSelfCourseData();
		}else if(FragmentMainActivity.flagId.equals("11")){
			judgeUI = 2;
			requestLiveCourseData();
		}else if(FragmentMainActivity.flagId.equals("12")){
			judgeUI = 1;
			requestPushCourseData();
		}else{
			// Any other flagId falls back to the self tab; judgeUI is still at its initial 0 here.
			selectSelfCourse();
			requestSelfCourseData();
		}
		
		selfCourseTextView.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Clicking the tab that is already active does nothing, so repeated taps never
				// resend the request.
				if(judgeUI != 0){
				
				judgeUI = 0;
				
				selectSelfCourse();
				
				//request the selfCourse Data
				requestSelfCourseData();
				
				}
			}
		});
		
		pushCourseTextView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				//push course data request
				if(judgeUI != 1){
					
					judgeUI = 1;
					
					selectPushCourse();
						
					requestPushCourseData();
							
				}
			}
			
		});
		
		
		// 从我的课程进入的课程详情退出时（可能已退选），刷新我的课程
		getActivity().registerReceiver(selfCourseReceiver, new IntentFilter("com.toyota.fragment.selfcourse.change"));

		liveCourseTextView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(judgeUI != 2){
					
					judgeUI = 2;
					
					selectLiveCourse();
											
					//livecourse data request
					requestLiveCourseData();
				
				}
				
			}});
		
		return view;
	}
	
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so it is live only while the
	 * view exists. It reloads the self-course list when the intent's "what" extra is 1.
	 */
	private BroadcastReceiver selfCourseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent mIntent) {
			if (mIntent.getExtras().getInt("what") == 1) {
				requestSelfCourseData();
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Unregisters before the view is torn down so the receiver registered in onCreateView is
		// not left attached to the activity.
		getActivity().unregisterReceiver(selfCourseReceiver);
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so judgeUI already holds the tab chosen from flagId and the
		// views it styles are bound.
		showSelectedTab();
		super.onActivityCreated(savedInstanceState);
	
	}
	
	/**
	 * Colours the active tab label with R.color.selected and the others with plugin_camera_black,
	 * and shows exactly one arrow image for judgeUI 0, 1 or 2. For other values it changes
	 * nothing, and it repeats what the matching select* method does.
	 */
	private void showSelectedTab() {
		
		if (judgeUI == 0){
					
			selfCourseTextView.setTextColor(getResources().getColor(R.color.selected));
			pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));					
			liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));;
			
			iv_allcourse_select.setVisibility(View.VISIBLE);
			iv_selfcourse_select.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.GONE);
			
		}else if (judgeUI == 1){
			
			pushCourseTextView.setTextColor(getResources().getColor(R.color.selected));
			selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.VISIBLE);
			iv_pushcourse_select.setVisibility(View.GONE);
		
		}else if(judgeUI == 2){
			
			liveCourseTextView.setTextColor(getResources().getColor(R.color.selected));
			pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.GONE);
			iv_pushcourse_select.setVisibility(View.VISIBLE);
		}
			
	}
	
	
	/**
	 * Styles the self tab as active; selectPushCourse and selectLiveCourse apply the same pattern
	 * to the other tabs and arrow images.
	 */
	private void selectSelfCourse(){
		
		selfCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		
		iv_allcourse_select.setVisibility(View.VISIBLE);
		iv_selfcourse_select.setVisibility(View.GONE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}
	private void selectPushCourse(){
		
		pushCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.VISIBLE);
		iv_pushcourse_select.setVisibility(View.GONE);
	}
	private void selectLiveCourse(){
		
		liveCourseTextView.setTextColor(getResources().getColor(R.color.selected));
		pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.GONE);
		iv_pushcourse_select.setVisibility(View.VISIBLE);
		
	}
	
/**
 * Loads all open lessons into courseListView with CourseAdapter and, when the response carries a
 * non-empty knowledge list, stores it in the static knowledgeList.
 */
public void requestAllCourseData(){
		
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		String url = "http://203.0.113.10/app/lesson.do?method=doFindAllOpenLessons";
		HttpParams params = new HttpParams();
		// Page size sent as a parameter; the same value is used by the self, push and live
		// requests and by the exam request.
		params.put("pageSize", 10000);
		kjh.post(url, params, new HttpCallBack() {
		@Override
			public void onSuccess(String t) {
			super.onSuccess(t);
			AllCourseRetData retData = new AllCourseRetData();
			retData = CommonMethod.fromJson(t, AllCourseRetData.class);
			// The adapter is set only on a non-null parse whose status equals "success"; on any
			// other result or on failure the list keeps its previous contents.
			if(retData != null && "success".equals(retData.getStatus())){
				courseListView.setAdapter(new CourseAdapter(getActivity(),retData.getLessonList()));
				// An empty knowledge list leaves the previously stored static list in place
				// instead of clearing it.
				if(retData.getKnowledgeList().size()>0)
				knowledgeList = retData.getKnowledgeList();
			}
		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
	}
	});
}
	
/**
 * Public so callers outside the tab handlers, such as the broadcast receiver, can reload the self
 * list. It posts type 0 with the stored user id and session key.
 */
public void requestSelfCourseData(){
   
	SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
    // Both values fall back to "0" when SharedPreferences "userInfo" has no entry, and the request
    // is still sent with those values.
    String session_key = settings.getString("sessionkey","0");
	String userId = settings.getString("userId","0");
	
	HttpConfig config = new HttpConfig();
	KJHttp kjh = new KJHttp(config);
	kjh.cleanCache();
	String url = "http://203.0.113.10/app/lesson.do?method=doFindLessonsByType";

	HttpParams params = new HttpParams();
	// Self, push and live requests share one endpoint and differ only by this type (0, 1, 2),
	// which matches judgeUI and the list view used.
	params.put("type", 0);
	params.put("userId", userId);
	params.put("tokenCode", session_key);
	params.put("pageSize", 10000);

	kjh.post(url, params, new HttpCallBack() {
	@Override
		public void onSuccess(String t) {
		super.onSuccess(t);
		
		SelfCourseRetData retData = new SelfCourseRetData();
		retData = CommonMethod.fromJson(t, SelfCourseRetData.class);
		if(retData != null && "success".equals(retData.getStatus())){
				
			// A success response without a lesson list hides all three lists; a non-success status
			// leaves visibility unchanged.
			if(retData.getLessonList()!=null){
				courseListView.setVisibility(View.VISIBLE);
				courseListView1.setVisibility(View.GONE);
				courseListView2.setVisibility(View.GONE);
				
				courseListView.setAdapter(new SelfCourseAdapter(getActivity(),retData.getLessonList(),0));
			}else{
					
				courseListView.setVisibility(View.GONE);
				courseListView1.setVisibility(View.GONE);
				courseListView2.setVisibility(View.GONE);
				
				}
			}
			
		}
	@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
	}
	});
}

/**
 * Posts type 1 with user id and session key. Unlike the self request, the lesson list is handed to
 * PushCourseAdapter without a null check.
 */
private void requestPushCourseData(){
	
	SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
	String session_key = settings.getString("sessionkey","0");
	String userId = settings.getString("userId","0");
	
	HttpConfig config = new HttpConfig();
	KJHttp kjh = new KJHttp(config);
	kjh.cleanCache();
	String url = "http://203.0.113.10/app/lesson.do?method=doFindLessonsByType";
	
	HttpParams params = new HttpParams();
	params.put("type", 1);
	params.put("userId", userId);
	params.put("tokenCode", session_key);
	params.put("pageSize", 10000);
	
	kjh.post(url, params, new HttpCallBack() {
	@Override
		public void onSuccess(String t) {
		super.onSuccess(t);
		
		PushCourseRetData retData = new PushCourseRetData();
		retData = CommonMethod.fromJson(t, PushCourseRetData.class);
		// Any non-success or unparseable response hides all three lists instead of leaving the old
		// list shown.
		if(retData != null && "success".equals(retData.getStatus())){
			
			courseListView1.setVisibility(View.VISIBLE);
			courseListView.setVisibility(View.GONE);
			courseListView2.setVisibility(View.GONE);
			courseListView1.setAdapter(new PushCourseAdapter(getActivity(),retData.getLessonList(),1));
		}else{
			
			courseListView.setVisibility(View.GONE);
			courseListView1.setVisibility(View.GONE);
			courseListView2.setVisibility(View.GONE);
			}
			
		}
	@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
	}
	});
}


/**
 * Posts type 2 with only the user id; no session key is sent for live courses.
 */
private void requestLiveCourseData(){
	
	SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
	String userId = settings.getString("userId","0");
	
	HttpConfig config = new HttpConfig();
	KJHttp kjh = new KJHttp(config);
	kjh.cleanCache();
	String url = "http://203.0.113.10/app/lesson.do?method=doFindLessonsByType";
	
	HttpParams params = new HttpParams();
	params.put("type", 2);
	params.put("userId", userId);
	params.put("pageSize", 10000);
	
	kjh.post(url, params, new HttpCallBack() {
	@Override
		public void onSuccess(String t) {
		super.onSuccess(t);
		
		
		try{			
			// The raw JSON is read first so an "error" status can be detected before Gson maps the
			// full response.
			JSONObject jsonObject = new JSONObject(t);          //解析最外层的{}
			String errorCodeString = jsonObject.get("status").toString();      //根据 key 取得 status 的值
			// "error" hides all lists. Any status other than "error" or "success" passes this
			// check but fails the next one, so visibility stays as it was.
			if(!errorCodeString.equals("error")){
		
				Gson gson = new Gson();
				LiveCourseRetData retData = new LiveCourseRetData();
				retData = gson.fromJson(t, LiveCourseRetData.class);
				if(retData.getStatus().equals("success")){
							
					if(retData.getLessonList() != null){
						
						courseListView2.setVisibility(View.VISIBLE);
						courseListView.setVisibility(View.GONE);
						courseListView1.setVisibility(View.GONE);
						courseListView2.setAdapter(new LiveCourseAdapter(getActivity(),retData.getLessonList(),2));
					}else{
						
					courseListView.setVisibility(View.GONE);
					courseListView1.setVisibility(View.GONE);
					courseListView2.setVisibility(View.GONE);
				}
				
				
				
				}
			}else{
				courseListView.setVisibility(View.GONE);
				courseListView1.setVisibility(View.GONE);
				courseListView2.setVisibility(View.GONE);
			}
			
			
		}catch(Exception ex){
			  // A missing "status" key or malformed JSON throws here, and the lists are left as
			  // they were.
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
 * Message what 1 applies the category chosen in CourseCategoryPopWindow; other message codes are
 * ignored.
 */
Handler handler = new Handler(){
	@Override
	public void handleMessage(final Message msg){
		
		switch (msg.what){
		
		case 1:
			
			// The title and id are read from static fields of CourseCategoryPopWindow, so they
			// must be set before message 1 is sent.
			categoryName.setText(CourseCategoryPopWindow.ClassLeagueTitle);
			
			requestCategoryCourseData(CourseCategoryPopWindow.CourseID);
			break;
		}
	}
};
	
/**
 * Loads open lessons for one knowledge id into courseListView with CourseAdapter, using the same
 * visibility rules as the self-course request.
 */
public void requestCategoryCourseData(String knowledgeId){
	
		HttpConfig config = new HttpConfig();
		// A cache time is set, but the cache is cleared just after, before the post.
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		String url = "http://203.0.113.10/app/lesson.do?method=doFindAllOpenLessons";
		HttpParams params = new HttpParams();
		
		params.put("knowledgeId", knowledgeId);
		// Only the first page is requested, and no page size is sent.
		params.put("pageNo", 1);
		kjh.post(url, params, new HttpCallBack() {
		@Override
			public void onSuccess(String t) {
			super.onSuccess(t);
			
			CategoryCourseRetData retData = new CategoryCourseRetData();
			retData = CommonMethod.fromJson(t, CategoryCourseRetData.class);
			if(retData != null && "success".equals(retData.getStatus())){
					
				if(retData.getLessonList()!=null){
					courseListView.setVisibility(View.VISIBLE);
					courseListView1.setVisibility(View.GONE);
					courseListView2.setVisibility(View.GONE);
					courseListView.setAdapter(new CourseAdapter(getActivity(),retData.getLessonList()));
					}else{
						courseListView.setVisibility(View.GONE);
						courseListView1.setVisibility(View.GONE);
						courseListView2.setVisibility(View.GONE);
					}
				}
				
			}
		@Override
			public void onFailure(int errorNo, String strMsg) {
				
				super.onFailure(errorNo, strMsg);
		}
		});
	}

}
