/*
 * Shows one lesson's detail page with three tabs (details, exam, materials) and lets the user
 * enroll, drop, play or download the lesson. initData reads the lesson id, flag and course type
 * from the launching intent. Each tab switch posts a form request carrying the stored user id and
 * session key. The response callbacks fill the views and set shared fields such as
 * courseDetailData, kjType, videoUrl, onlineUrl and scromUrl, which the video-area click and the
 * download button read later, so those actions only do real work after a detail response has
 * succeeded. A broadcast receiver reloads the details when another screen signals a change, and
 * the downloader's finish callback records the local file in the video database before opening the
 * cache screen.
 */
package com.galbezo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pdfreadertest.MainActivity;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.adapter.ChapterAdapter;
import com.galbezo.adapter.MaterialAdapter;
import com.galbezo.bean.CourseDetailData;
import com.galbezo.bean.CourseExamRetData;
import com.galbezo.bean.CourseResourcesRetData;
import com.galbezo.bean.VideoDaoImpl;
import com.galbezo.bean.VideoData;
import com.galbezo.util.CommonMethod;
import com.galbezo.util.MyApplication;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 课程详情
 */
public class CourseDetailActivity1 extends KJActivity implements VodSite.OnVodListener, VodDownLoader.OnDownloadListener{
	/**
	 * Receives the materials adapter from requestMaterailData; the details and exam tabs hide it.
	 */
	@BindView(id = R.id.ptrl_course)                // 课程
	ListView ptrl_course;

	/**
	 * Holds the lesson-hours chapter list. setListViewHeightBasedOnChildren stretches it to its
	 * full content height so it shows every row inside the details layout.
	 */
	@BindView(id = R.id.ptrl_chapter)               // 章节
	ListView ptrl_chapter;
	/**
	 * Hidden in initWidget right after it is given the search icon, so it never takes clicks on
	 * screen.
	 */
	@BindView(click = true, id = R.id.tit_menu)
	ImageView tit_menu;
	@BindView(click = true, id = R.id.tv_detail)
	TextView tv_detail;

	@BindView(click = true, id = R.id.tv_examination)
	TextView tv_examination;
	@BindView(click = true, id = R.id.tv_material)
	TextView tv_material;

	@BindView(id = R.id.iv_detail_select)     // 详情底部的横线
	ImageView iv_detail_select;

	@BindView(id = R.id.iv_exam_select)        // 考试底部的横线
	ImageView iv_examp_select;

	@BindView(id = R.id.iv_material_select)   // 材料底部的横线
	ImageView iv_material_select;

	@BindView(click = true, id = R.id.back)   // 返回
	ImageView back;
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(id = R.id.course_title)
	TextView course_title;                // 课程的名字
	@BindView(id = R.id.course_categorycontent)
	TextView course_categorycontent;     // 课程分类的名称
	@BindView(id = R.id.score_content)
	TextView score_content;            // 课程的分数
	@BindView(id = R.id.course_desc_content)
	TextView course_desc_content;       // 课程的描叙
	@BindView(id = R.id.statues_content)
	TextView statues_content;          // 课程状态
	@BindView(id = R.id.results_content)
	TextView results_content;          // 课程成绩
	/**
	 * Shows the lesson image loaded from the detail response; its click listener in setListener
	 * picks a player based on kjType.
	 */
	@BindView(click = true, id = R.id.rl_top)
	ImageView rl_top;       // 视频
	/**
	 * The enroll and drop buttons are only shown when cType is 0, and their state comes from
	 * SELECTDATE in the detail response.
	 */
	@BindView(click = true, id = R.id.xk_text)
	ImageView xk_text;      // 选课
	@BindView(click = true, id = R.id.tk_text)
	ImageView tk_text;      // 退选
	@BindView(id = R.id.detialRelativeLayout)
	RelativeLayout detialRelativeLayout;

	/**
	 * Only acts when kjType is 6 or 10; for any other type a click does nothing.
	 */
	@BindView(click = true, id = R.id.downBtn)
	ImageView downBtn;
	/**
	 * Set from the display width in pixels in initData.
	 */
	int screenWidth;
	private String videoUrl;            // 视频的url
	private String onlineUrl;           // 在线播放的URL
	int judgeUI = 0;                 //判断当前点击的是第几个tab           0.详情     1.考试     2.教材
	private int cType;                  // 课程类型，为0时显示选课/退选按钮
	/**
	 * ENTER_URL of the first lesson hour, passed to PlayH5VideoActivity when kjType is 4. It is
	 * null until a detail response with at least one lesson hour arrives.
	 */
	private String scromUrl;
	/**
	 * Taken from the lessonId intent extra and sent as lessonId with every request this screen
	 * makes.
	 */
	private String lessionid;
	/**
	 * When 1, leaving through the back button or back key sends a change broadcast before
	 * finishing.
	 */
	private int flag;
	/**
	 * Copied from the detail response. 6, 10 and 4 pick the branches in the play and download
	 * handlers, and it stays 0 until the first successful detail load.
	 */
	private int kjType;
	/**
	 * Latest parsed detail response. The download button and onDLFinish read it, so they need a
	 * detail response to have arrived first.
	 */
	CourseDetailData courseDetailData;
	private VodSite vodSite;
	/**
	 * The lesson name, handed to the exam screen as examTitle.
	 */
	private String examName;

	/**
	 * Called by KJActivity before the views are bound. requestWindowFeature has to run before
	 * setContentView, because Android rejects window features requested after content is set.
	 */
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_detail);
	}

	DisplayMetrics dm;
	/**
	 * Created in initWidget with this activity as listener, then released and cleared in
	 * onBackPressed.
	 */
	private VodDownLoader mVodDownLoader;
	/**
	 * Built from the application context in initData. The download button queries it, and
	 * onDLFinish inserts into it.
	 */
	private VideoDaoImpl mVideoDaoImpl;
	/**
	 * One reusable record, overwritten field by field in onDLFinish before each insert.
	 */
	private VideoData mVideoData;
	private String localVideourl;

	/**
	 * KJActivity sends clicks here for views bound with click = true and for those given this as
	 * listener in initWidget.
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.downBtn:
				// Document lessons are keyed by lesson name. An empty cursor means no local copy,
				// so the document screen opens with pdfurl, dflag 2 and the name; otherwise the
				// cache screen opens and this one closes.
				if(kjType==6){
					//本地文档下载------文档下载
					Cursor cur = mVideoDaoImpl.findNormalCourse(courseDetailData.getLessonName());
					if(!cur.moveToNext()){//未下载过本课程
							Intent myintent = new Intent(this, MainActivity.class);// 直接跳转
							Bundle u = new Bundle();
							u.putString("pdfurl", courseDetailData.getLessonVideoUrl());
							u.putInt("dflag", 2);
							u.putString("lessonname", courseDetailData.getLessonName());
							myintent.putExtras(u);
							startActivity(myintent);
					}else{
						System.out.println("===已经下载过这个普通课程了====");
						Intent intent = new Intent(this, CourseCacheActivity.class);
						startActivity(intent);
						finish();
					}
				}else if(kjType==10){
					String vodId = courseDetailData.getVodid();
					Cursor cur = mVideoDaoImpl.findLiveCourse(vodId);
					if(!cur.moveToNext()){//未下载过本课程
						download(vodId);
					}else{
						System.out.println("===已经下载过这个直播了====");
						Intent intent = new Intent(this, CourseCacheActivity.class);
						startActivity(intent);
						finish();
					}
				}
				break;
			case R.id.back:               // 返回
				// Sends what=1 on the self-course change action so receivers of that action learn
				// this screen changed something.
				if (flag == 1) {
					sendBroadcast(new Intent("com.toyota.fragment.selfcourse.change").putExtra("what", 1));
				}
				finish();

				break;
			// The buttons are swapped at once, before the server replies. The next detail load
			// resets them from SELECTDATE whatever the reply was.
			case R.id.xk_text:          // select
				tk_text.setVisibility(View.VISIBLE);
				xk_text.setVisibility(View.GONE);
				selectLessonData(lessionid);
				// select方法
				break;
			case R.id.tk_text:                 //  quit
				tk_text.setVisibility(View.GONE);
				xk_text.setVisibility(View.VISIBLE);
				// quit
				backLessonData(lessionid);
				break;
			default:
				break;
		}
		// The parent handler runs after the local cases, for every click.
		super.widgetClick(v);
	}
	/**
	 * Starts a recording download by vodid and turns the downloader's return code into a toast.
	 * For example, 2 means another task is already running, since only one download runs at a
	 * time. Codes outside 0 to 6 show nothing.
	 */
	private void download(String id) {

		int ret = mVodDownLoader.download(id);
		String info = null;
		switch (ret) {
			case 0:
				info = "下载开始";
				Toast.makeText(this,info, 2000).show();
				break;
			case 1:
				info = "录制件已在下载队列中";
				Toast.makeText(this,info, 2000).show();
				break;
			case 2:
				info = "当前已有下载任务 。目前的机制是单任务下载";
				Toast.makeText(this,info, 2000).show();
				break;
			case 3:
				info = "SD卡异常";
				Toast.makeText(this,info, 2000).show();
				break;
			case 4:
				info = "目标不存在";
				Toast.makeText(this,info, 2000).show();
				break;
			case 5:
				info = "传入参数为空";
				Toast.makeText(this,info, 2000).show();
				break;
			case 6:
				info = "下载地址为空";
				Toast.makeText(this,info, 2000).show();
				break;
		}
	}

	/**
	 * getExtras() must be non-null, so the launching screen has to supply the extras. A missing
	 * flag or coursetype reads as 0, and a missing coursetype therefore shows the enroll buttons.
	 */
	@Override
	public void initData() {
		super.initData();

		dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		lessionid = getIntent().getExtras().getString("lessonId");  // 从信息中获取经过传递过来的lessonID
		// The request is sent before cType is read, but its callback only compares cType after the
		// response arrives.
		requestCourseDetailData(lessionid);
		flag = getIntent().getExtras().getInt("flag");         // 从信息中获取经过传递过来的flag
		cType = getIntent().getExtras().getInt("coursetype");      // 从信息中获取经过传递过来的课程类型

        mVideoData = new VideoData();
		mVideoDaoImpl = new VideoDaoImpl(MyApplication.getmContext());
		// selectDetail posts another detail request. Each call sends its own request, and
		// whichever response arrives last fills the views.
		selectDetail();                                       // 详情的数据
	}

	//创建广播接收来自其它界面的消息
	private BroadcastReceiver scoreDetailReceiver = new BroadcastReceiver() {
		// Only what=1 is handled: it reloads the details for the current lesson. The receiver is
		// registered in initWidget for the exam change action and unregistered in onDestroy.
		@Override
		public void onReceive(Context context, Intent mIntent) {
			Bundle bundle = mIntent.getExtras();
			int what = bundle.getInt("what");
			switch (what) {
				case 1:
					requestCourseDetailData(lessionid);
					break;
			}
		}
	};

	/**
	 * Wires the click listeners, creates the downloader, paints the initial tab header and
	 * registers the receiver.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		back.setOnClickListener(this);
		tit_menu.setOnClickListener(this);
		xk_text.setOnClickListener(this);
		tk_text.setOnClickListener(this);
		downBtn.setOnClickListener(this);

		tit_menu.setVisibility(View.GONE);
		tit_menu.setImageResource(R.drawable.search);
		InitParam       initParam = new InitParam();
		initParam.setDomain("school.example");
		initParam.setNumber("YOUR_WEBCAST_NUMBER");
		initParam.setLoginAccount("admin@school.example");

		initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
		initParam.setVodPwd("YOUR_VOD_PASSWORD");
		initParam.setNickName("android");
		initParam.setServiceType(ServiceType.ST_TRAINING);
		// The downloader reports progress and completion back to this activity through the
		// OnDownloadListener methods below.
		mVodDownLoader = VodDownLoader.instance(getApplicationContext(), this, null);   // 直播录制件的下载器

		// 详情的网络数据
		requestCourseDetailData(lessionid);
		// judgeUI is still 0 here, so this paints the details tab and posts one more detail
		// request.
		CourseDetailTopClick();                     // 控件点击事件的统一
		setListener();                                 // 各控件的监听事件
		// Registered here and unregistered in onDestroy. Both must stay paired, or the receiver
		// leaks or unregistering throws.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.toyota.activity.coursedetail.exam.change");
		registerReceiver(scoreDetailReceiver, mFilter);
	}


	/**
	 * Measures every row with an unspecified size, since measure(0, 0) passes UNSPECIFIED specs,
	 * and sets the list height to the sum plus the dividers between rows. For example, 3 rows of
	 * 80 px with a 2 px divider give 240 + 2 × 2 = 244. With zero rows the divider term is
	 * negative; the only caller runs it only for a non-empty chapter list.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
		    View listItem = listAdapter.getView(i, null, listView);
			// Rows that are ViewGroups get wrap-content params so measuring them has layout params
			// to honor; other rows keep theirs.
			if (listItem instanceof ViewGroup) {
				listItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(0, 0);  // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) params;
		param.setMargins(0,0,0,0);
		listView.setLayoutParams(params);
	}
	/**
	 * Returns true for every key, so all key presses stop here. On back-key down it does the same
	 * as the back button: broadcast when flag is 1, then finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (flag == 1) {
				sendBroadcast(new Intent("com.toyota.fragment.selfcourse.change").putExtra("what", 1));
			}
			finish();
		}
		return true;
	}

	private void setListener() {
		tv_detail.setOnClickListener(new View.OnClickListener() {    // 详情的监听
			@Override
			public void onClick(View v) {
				// The details tab reloads only when switching from another tab.
				if (judgeUI != 0) {
					judgeUI = 0;                    // 设置信息判断为详情
					selectDetail();
				}
			}
		});
		tv_examination.setOnClickListener(new View.OnClickListener() {
			@Override                                           // 考试的监听
			public void onClick(View v) {
				// The exam tab re-requests exam data on every click, whether or not it is already
				// current.
				if (judgeUI != 1) {
					judgeUI = 1;                        // 设置信息判断为考试
					selectExamp();                       // 考试的数据
				} else {
					selectExamp();                       // 考试的数据
				}
			}
		});
		tv_material.setOnClickListener(new View.OnClickListener() {
			@Override                                       // 教材的监听
			public void onClick(View v) {
				// The materials tab also re-requests on every click.
				if (judgeUI != 2) {
					judgeUI = 2;                    // 设置信息判断为教材
				}
				selectMaterail();
			}
		});
		// Playback is chosen by kjType. For 6 and 10 a null or empty URL is ignored, so nothing
		// happens before the details have loaded. For 4 the H5 screen opens even when scromUrl is
		// still null.
		rl_top.setOnClickListener(new View.OnClickListener() {
			@Override                                           // 视频的监听
			public void onClick(View v) {
				System.out.println();
				if(kjType==6){
					if (videoUrl != null && !videoUrl.equals("")){
						// The video/mp4 type lets any installed player take the link. If none can,
						// startActivity throws ActivityNotFoundException.
						Intent intent = new Intent(Intent.ACTION_VIEW);
		                Uri uri = Uri.parse(videoUrl);
		                String type = "video/mp4";
		                intent.setDataAndType(uri, type);
		                startActivity(intent);
					}
				}else if(kjType==10){
					if (onlineUrl != null && !onlineUrl.equals("")){
						Intent intent = new Intent(CourseDetailActivity1.this,OnLineLiveActivity.class);
						Bundle u = new Bundle();
						u.putString("onlineurl", onlineUrl);
						intent.putExtras(u);
						startActivity(intent);
					}
				}else if(kjType==4){
					Intent intent = new Intent(CourseDetailActivity1.this,PlayH5VideoActivity.class);
					Bundle u = new Bundle();
					u.putString("url", scromUrl);
					intent.putExtras(u);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Paints the tab header to match judgeUI. Branches 0 and 2 also fetch their data, and branch 1
	 * does not. It is only called once, from initWidget, when judgeUI is 0.
	 */
	private void CourseDetailTopClick() {               // 控件点击事件的统一
		if (judgeUI == 0) {                             // 详情
			tv_detail.setTextColor(getResources().getColor(R.color.selected));
			tv_examination.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			tv_material.setTextColor(getResources().getColor(R.color.plugin_camera_black));

			iv_detail_select.setVisibility(View.VISIBLE);
			iv_examp_select.setVisibility(View.GONE);
			iv_material_select.setVisibility(View.GONE);
			requestCourseDetailData(lessionid);
		} else if (judgeUI == 1) {                      // 考试
			tv_examination.setTextColor(getResources().getColor(R.color.selected));
			tv_detail.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			tv_material.setTextColor(getResources().getColor(R.color.plugin_camera_black));

			iv_detail_select.setVisibility(View.GONE);
			iv_examp_select.setVisibility(View.VISIBLE);
			iv_material_select.setVisibility(View.GONE);
		} else if (judgeUI == 2) {                      // 教材
			tv_material.setTextColor(getResources().getColor(R.color.selected));
			tv_examination.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			tv_detail.setTextColor(getResources().getColor(R.color.plugin_camera_black));

			iv_detail_select.setVisibility(View.GONE);
			iv_examp_select.setVisibility(View.GONE);
			iv_material_select.setVisibility(View.VISIBLE);
			requestMaterailData(lessionid);
		}
	}

	// 详情按钮点击之后的界面
	private void selectDetail() {                                            // 切换到对应的详情的界面上
		// Shows the detail block and the chapter list and hides the materials list, then refreshes
		// the details.
		detialRelativeLayout.setVisibility(View.VISIBLE);
		ptrl_course.setVisibility(View.GONE);
		ptrl_chapter.setVisibility(View.VISIBLE);                                    // 详情

		tv_detail.setTextColor(getResources().getColor(R.color.selected));
		tv_examination.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		tv_material.setTextColor(getResources().getColor(R.color.plugin_camera_black));

		iv_detail_select.setVisibility(View.VISIBLE);
		iv_examp_select.setVisibility(View.GONE);
		iv_material_select.setVisibility(View.GONE);
		requestCourseDetailData(lessionid);                                 // 详情的信息
	}

	// 考试按钮点击之后的界面
	private void selectExamp() {
		// The list is made visible here and hidden again below, so the exam tab ends with both
		// lists hidden. Exam results open a new screen instead of filling a list.
		ptrl_course.setVisibility(View.VISIBLE);
		detialRelativeLayout.setVisibility(View.GONE);
		tv_examination.setTextColor(getResources().getColor(R.color.selected));                 //  考试
		tv_detail.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		tv_material.setTextColor(getResources().getColor(R.color.plugin_camera_black));

		iv_detail_select.setVisibility(View.GONE);
		iv_examp_select.setVisibility(View.VISIBLE);
		iv_material_select.setVisibility(View.GONE);

		ptrl_course.setVisibility(View.GONE);    // 考试界面的ListView隐藏
		ptrl_chapter.setVisibility(View.GONE);
		requestExamData(lessionid);              // 考试的信息
	}

	// 教材按钮点击后的界面
	private void selectMaterail() {
		// The materials list becomes visible at once and keeps its previous adapter until the
		// response replaces it.
		detialRelativeLayout.setVisibility(View.GONE);
		ptrl_course.setVisibility(View.VISIBLE);                    // 教材
		ptrl_chapter.setVisibility(View.GONE);                        // 教材界面的ListView隐藏

		tv_material.setTextColor(getResources().getColor(R.color.selected));
		tv_examination.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		tv_detail.setTextColor(getResources().getColor(R.color.plugin_camera_black));

		iv_detail_select.setVisibility(View.GONE);
		iv_examp_select.setVisibility(View.GONE);
		iv_material_select.setVisibility(View.VISIBLE);
		requestMaterailData(lessionid);                      // 教材的信息
	}

	// 详情页面的信息
	/**
	 * 获取课程详情
	 *
	 * @param lessonid
	 */
	private void requestCourseDetailData(String lessonid) {
		// The cache is cleared so every call hits the server. A missing session key or user id is
		// sent as "0". Only a parsed response whose status is "success" updates the views. Any
		// other result clears both URLs, so the play click does nothing for types 6 and 10, while
		// kjType keeps its previous value.
		final HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		kjh.cleanCache();
		final HttpParams params = new HttpParams();
		final SharedPreferences settings = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		params.put("lessonId", lessonid);
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonInfoById", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				courseDetailData = new CourseDetailData();
				courseDetailData = CommonMethod.fromJson(t, CourseDetailData.class);
				if (courseDetailData != null && "success".equals(courseDetailData.getStatus())) {

					detialRelativeLayout.setVisibility(View.VISIBLE);
					title_text.setText(courseDetailData.getLessonName());            // 课程的名称
					course_title.setText(courseDetailData.getLessonName());             // 课程详情页面的title
					course_categorycontent.setText(courseDetailData.getKnowledgeName());    // 课程详情页面的知识领域名称
					// For cType 0, a null or empty SELECTDATE means not yet enrolled, so only the
					// enroll button shows; any other value shows only the drop button.
					if (cType == 0) {
						if (courseDetailData.getSELECTDATE() == null || courseDetailData.getSELECTDATE().equals("")) { // 未选课
							xk_text.setVisibility(View.VISIBLE);
							tk_text.setVisibility(View.GONE);
						} else {                                        // 已选课
							xk_text.setVisibility(View.GONE);
							tk_text.setVisibility(View.VISIBLE);
						}
					} else {
						tk_text.setVisibility(View.GONE);
						xk_text.setVisibility(View.GONE);
					}
					kjType = courseDetailData.getKjType();
					score_content.setText(String.valueOf(courseDetailData.getAchievement()));
					course_desc_content.setText(courseDetailData.getLessonSummary());            // 课程的详细内容描叙
					ImageLoader.getInstance().displayImage(courseDetailData.getLessonImg(), rl_top);   // 设置顶部的图片
					videoUrl = courseDetailData.getLessonVideoUrl();
					onlineUrl = courseDetailData.getOnlineLessonUrl();
					// scromUrl is only updated when there is at least one lesson hour; otherwise
					// it keeps its previous value.
					if(courseDetailData.getLessonHours()!=null&&courseDetailData.getLessonHours().size()>0){
						scromUrl = courseDetailData.getLessonHours().get(0).getENTER_URL();
					}
					examName = courseDetailData.getLessonName();

					if(courseDetailData.getLessonHours()!=null&&courseDetailData.getLessonHours().size()>0){
						ptrl_chapter.setAdapter(new ChapterAdapter(CourseDetailActivity1.this, courseDetailData.getKjType(), courseDetailData.getLessonHours()));
						// Runs after setAdapter because the height is measured from the adapter's
						// rows.
						setListViewHeightBasedOnChildren(ptrl_chapter);
					}

				} else {
					videoUrl = "";
					onlineUrl = "";
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				videoUrl = "";
				onlineUrl = "";
			}
		});
	}

	// 选修课接口
	private void selectLessonData(String lessionId) {        // 选修课的接口
		final HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		final HttpParams params = new HttpParams();
		final SharedPreferences settings = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		params.put("lessonId", lessionId);   // 给接口传递必要的信息
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		kjh.post("http://203.0.113.10/app/lesson.do?method=selectLesson", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				try {
					JSONObject jsonObject = new JSONObject(t);
					if (jsonObject.get("status").equals("success")) {
						ViewInject.toast(getResources().getString(R.string.Selected));              // 选择课程的反馈信息
					}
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

	// 退选课程的接口
	private void backLessonData(String lessionid) {        // 取消选修课接口
		final HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		final HttpParams params = new HttpParams();
		final SharedPreferences settings = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		params.put("lessonId", lessionid);
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		kjh.post("http://203.0.113.10/app/lesson.do?method=backLesson", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					if (jsonObject.get("status").equals("success")) {
						ViewInject.toast(getResources().getString(R.string.Quit));               // 退选的反馈信息
					}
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

	// 教材的网络数据
	private void requestMaterailData(String lid) {
		// Requests up to 10000 resources in one page. A null or empty resource list leaves the
		// list's previous adapter and visibility as they were.
		final HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		final HttpParams params = new HttpParams();
		final SharedPreferences settings = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		params.put("lessonId", lid);
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("pageSize", 10000);
		kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonResourcesByLessonId", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				CourseResourcesRetData courseResourcesData = new CourseResourcesRetData();
				courseResourcesData = gson.fromJson(t, CourseResourcesRetData.class);
				if (courseResourcesData.getResourceList() != null && courseResourcesData.getResourceList().size() > 0) {
					ptrl_course.setVisibility(View.VISIBLE);
					ptrl_course.setAdapter(new MaterialAdapter(CourseDetailActivity1.this, courseResourcesData.getResourceList()));  // 教材做成一个Adapter
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	// 考试的网络数据
	private void requestExamData(String lid) {
		// A null test list means the lesson has no exam. Otherwise the exam screen opens only
		// while attempts remain: with yetjoincount 2 and joinCount 3, 2 < 3 opens it, but with 3
		// and 3 the over-limit toast shows instead.
		final HttpConfig config = new HttpConfig();
		final KJHttp kjh = new KJHttp(config);
		final HttpParams params = new HttpParams();
		final SharedPreferences settings = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("lessonId", lid);
		kjh.post("http://203.0.113.10/app/exam.do?method=doFindExamIdByLessonId", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				Gson gson = new Gson();
				CourseExamRetData courseExamData = new CourseExamRetData();
				courseExamData = gson.fromJson(t, CourseExamRetData.class);
				if (courseExamData.getTestList() != null) {
					if (courseExamData.getYetjoincount() < courseExamData.getJoinCount()) {
						// The intent is built with the application context but started from this
						// activity, so it needs no new-task flag.
						Intent intent = new Intent(MyApplication.getmContext(), CourseDetailThePapersActivity.class);
						Bundle u = new Bundle();
						u.putString("examId", courseExamData.getExamId());
						u.putString("examTitle",examName);
						intent.putExtras(u);
						startActivity(intent);
					} else {
						ViewInject.toast("超出允许考试次数");
					}
				} else {
					//无考试-----弹无此考试
					ViewInject.toast(getResources().getString(R.string.no_course_exam));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	/**
	 * Coming back to this screen always lands on the details tab. For example, after the exam
	 * screen closes, judgeUI is 1, so it is reset to 0 and the details reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (judgeUI != 0) {
			judgeUI = 0;                    // 设置信息判断为详情
			selectDetail();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registerReceiver call in initWidget.
		unregisterReceiver(scoreDetailReceiver);
		super.onDestroy();
	}

	/**
	 * The VodSite listener callbacks are left empty, so these events are ignored.
	 */
	@Override
	public void onChatHistory(String arg0, List<ChatMsg> arg1) {

	}

	@Override
	public void onQaHistory(String arg0, List<QAMsg> arg1) {

	}

	@Override
	public void onVodDetail(VodObject arg0) {

	}

	@Override
	public void onVodErr(int arg0) {

	}

	@Override
	public void onVodObject(String arg0) {

	}


	/**
	 * Releases the downloader instance and clears the reference before the normal back handling
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		mVodDownLoader.release();
		mVodDownLoader = null;
		super.onBackPressed();
	}
	/**
	 * Download error, progress, prepare, start and stop events are ignored; only completion is
	 * handled.
	 */
	@Override
	public void onDLError(String arg0, int arg1) {

	}

	@Override
	public void onDLPosition(String arg0, int arg1) {

	}

	@Override
	public void onDLPrepare(String arg0) {

	}

	@Override
	public void onDLStart(String arg0) {

	}

	@Override
	public void onDLStop(String arg0) {

	}

	/**
	 * Records the finished download using the lesson name, the local path, kjType as text and the
	 * download id, which is the vodid passed to download(). It then opens the cache screen and
	 * closes this one. It relies on courseDetailData still holding the lesson that started the
	 * download.
	 */
	@Override
	public void onDLFinish(String downLoadId, String localPath) {
		localVideourl = localPath;
		mVideoData.setVideoName(courseDetailData.getLessonName());
		mVideoData.setVideoUrl(localVideourl);
		mVideoData.setVideoType(String.valueOf(courseDetailData.getKjType()));
		mVideoData.setVideoId(downLoadId);
		mVideoDaoImpl.insert(mVideoData);
		Intent intent = new Intent(this, CourseCacheActivity.class);
		startActivity(intent);
		finish();
	}
}
