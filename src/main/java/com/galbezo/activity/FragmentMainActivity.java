/*
 * Main screen with four bottom tabs that share one fragment container, R.id.main, wrapped in a
 * left sliding menu that links to profile, notices and help. initWidget picks the first tab from
 * the intent's "flag" extra, and showTab both restyles the tab bar and swaps in a new fragment. A
 * receiver registered for the activity's lifetime shows an update dialog when a new version is
 * announced. Accepting it starts LoadApkService, and a second dialog then tracks that service's
 * progress broadcasts until they reach 100.
 */
package com.galbezo.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.FriendInfo;
import com.galbezo.fragment.CommunicationFragment;
import com.galbezo.fragment.CourseFragment;
import com.galbezo.fragment.IndexFragment;
import com.galbezo.fragment.TestFragment;
import com.galbezo.service.LoadApkService;
import com.galbezo.util.MyApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.kymjs.kjframe.ui.BindView;

/**
 * 主界面：底部四个标签页
 */
public class FragmentMainActivity extends BaseActivity {
	/** 打开时的页面：0 首页，10 我的课程，11 直播课程，12 推送课程，20 考试，30 交流 */
	public static String flagId = "0";
	/**
	 * Static, so it outlives this activity; ChatMessageListAdapter reads it for the user's own
	 * avatar and falls back to a default head when it is null or empty.
	 */
	public static String myChatPhotoUrl;
	public List<FriendInfo> mfriends = new ArrayList<FriendInfo>();

	@BindView(id = R.id.indexlayout, click = true)
	LinearLayout indexlayout;
	@BindView(id = R.id.courselayout, click = true)
	LinearLayout courselayout;
	@BindView(id = R.id.examLayout, click = true)
	LinearLayout examLayout;
	@BindView(id = R.id.melayout, click = true)
	LinearLayout melayout;
	@BindView(id = R.id.index_img)
	ImageView index_img;
	@BindView(id = R.id.course_img)
	ImageView course_img;
	@BindView(id = R.id.exam_img)
	ImageView exam_img;
	@BindView(id = R.id.meimg)
	ImageView meimg;
	@BindView(id = R.id.index_text)
	TextView index_text;
	@BindView(id = R.id.coursetext)
	TextView coursetext;
	@BindView(id = R.id.exam_text)
	TextView exam_text;
	@BindView(id = R.id.metext)
	TextView metext;
	@BindView(id = R.id.titlebar_img_menu, click = true)
	ImageView titlebar_img_menu;
	@BindView(id = R.id.search_img, click = true)
	ImageView search_img;
	@BindView(id = R.id.search_main)
	LinearLayout search_main;
	@BindView(id = R.id.search_edit)
	EditText search_edit;
	@BindView(id = R.id.new_friend_sousuo, click = true)
	View new_friend_sousuo;
	@BindView(id = R.id.personinfoRelativeLayout, click = true)
	RelativeLayout personinfoRelativeLayout;
	@BindView(id = R.id.relativeLayout1, click = true)
	RelativeLayout noticeLayout;
	@BindView(id = R.id.relativeLayout2, click = true)
	RelativeLayout helpLayout;
	@BindView(id = R.id.qhead_name)
	TextView qhead_name;
	/**
	 * Built in setRootView, so it exists before any click on the menu icon toggles it.
	 */
	SlidingMenu slidingMenu;

	@Override
	public void setRootView() {
		// 侧滑菜单：左侧是个人信息、消息、帮助中心
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Both layouts are inflated into the sliding menu, which then becomes the content view, so
		// the bound ids from the tab layout and the side menu resolve under one view tree.
		slidingMenu.setContent(getLayoutInflater().inflate(R.layout.aty_fragment_main, null));
		slidingMenu.setMenu(getLayoutInflater().inflate(R.layout.slidingmenumain, null));
		setContentView(slidingMenu);
		// versionReceiver is a field initializer, so it already exists when this runs; the
		// matching unregister is in onDestroy.
		registerReceiver(versionReceiver, new IntentFilter("com.galbezo.newversion"));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Shows an empty name if "username" was never saved.
		qhead_name.setText(getSharedPreferences("userInfo", MODE_PRIVATE).getString("username", ""));
		String flag = getIntent().getStringExtra("flag");
		// Example: "12" starts with "1" and opens tab 1, "20" opens tab 2, "30" opens tab 3, and a
		// null or any other value opens tab 0. The raw string stays in flagId, so the exact course
		// sub page remains available after the tab is chosen.
		flagId = flag == null ? "0" : flag;
		if (flagId.startsWith("1")) {
			showTab(1);
		} else if (flagId.equals("20")) {
			showTab(2);
		} else if (flagId.equals("30")) {
			showTab(3);
		} else {
			showTab(0);
		}
	}

	/** 每个标签页的Fragment */
	Fragment newTab(int tab) {
		// A fresh fragment on every call, so returning to a tab never restores its earlier state.
		switch (tab) {
		case 0: return new IndexFragment();
		case 1: return new CourseFragment();
		case 2: return new TestFragment();
		case 3: return new CommunicationFragment();
		default:
			return null;
		}
	}

	void showTab(int tab) {
		// All four arrays are in tab order (home, course, exam, communication), so index i styles
		// the same tab in each.
		int[] icons = { R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4 };
		int[] selectedIcons = { R.drawable.tab11, R.drawable.tab22, R.drawable.tab33, R.drawable.tab44 };
		ImageView[] imgs = { index_img, course_img, exam_img, meimg };
		TextView[] texts = { index_text, coursetext, exam_text, metext };
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setImageResource(i == tab ? selectedIcons[i] : icons[i]);
			texts[i].setTextColor(getResources().getColor(i == tab ? R.color.selected : R.color.black_light));
		}
		// replace discards whichever fragment was in R.id.main, so only one tab fragment is ever
		// attached.
		getSupportFragmentManager().beginTransaction().replace(R.id.main, newTab(tab)).commit();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.indexlayout:
			showTab(0);
			break;
		case R.id.courselayout:
			// Tapping the course tab resets the sub page to "10", so it does not reopen a sub page
			// that an earlier intent asked for.
			flagId = "10";
			showTab(1);
			break;
		case R.id.examLayout:
			showTab(2);
			break;
		case R.id.melayout:
			showTab(3);
			break;
		case R.id.titlebar_img_menu:
			slidingMenu.toggle();
			break;
		case R.id.personinfoRelativeLayout:
			startActivity(new Intent(this, MyInfoActivity.class));
			break;
		case R.id.relativeLayout1:
			startActivity(new Intent(this, NoticeInfoActivity.class));
			break;
		case R.id.relativeLayout2:
			startActivity(new Intent(this, HelpCenterActivity.class));
			break;
		case R.id.search_img:
			// Toggles the search bar between visible and gone.
			search_main.setVisibility(search_main.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.new_friend_sousuo:
			// The search text goes to SearchListActivity as the "key" extra, and may be empty.
			startActivity(new Intent(this, SearchListActivity.class).putExtra("key", search_edit.getText().toString()));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in setRootView.
		unregisterReceiver(versionReceiver);
		super.onDestroy();
	}

	/** 版本检查发现新版本时，提示下载 */
	private BroadcastReceiver versionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showNewVersionDialog();
		}
	};

	void showNewVersionDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		// The version name comes from "versionInfo" preferences and the description from
		// MyApplication.versionDesc; both are filled in before the dialog is shown.
		dialog.setContentView(R.layout.dialog_newversion);
		((TextView) dialog.findViewById(R.id.version_info)).setText(getString(R.string.soft_version) + " "
				+ getSharedPreferences("versionInfo", MODE_PRIVATE).getString("versionName", ""));
		((TextView) dialog.findViewById(R.id.version_desc)).setText(MyApplication.versionDesc);
		dialog.findViewById(R.id.version_but_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.version_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This activity does not download; LoadApkService does, and the dialog opened next
				// only listens for its broadcasts.
				startService(new Intent(FragmentMainActivity.this, LoadApkService.class));
				showDownloadDialog();
			}
		});
		dialog.show();
	}

	/** 下载进度：LoadApkService 以 com.loadversion 广播进度 */
	void showDownloadDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.update_version);
		final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.update_progress);
		final TextView text = (TextView) dialog.findViewById(R.id.update_text);
		// Captures the dialog and its views, so each broadcast updates that particular dialog.
		final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
			/** 已注销：之后仍排队送达的进度广播不再注销 */
			boolean unregistered;

			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without the "progress" extra reads as 0.
				int percent = intent.getIntExtra("progress", 0);
				progress.setProgress(percent);
				text.setText(getString(R.string.update_text) + percent + "%");
				// Example: at 100 the receiver unregisters and dismisses once. Any later 100
				// broadcast already queued still updates the bar but skips unregisterReceiver,
				// which throws IllegalArgumentException for a receiver that is not registered.
				if (percent >= 100 && !unregistered) {
					unregistered = true;
					unregisterReceiver(this);
					dialog.dismiss();
				}
			}
		};
		// Registered only after the views are found, because onReceive writes to progress and text
		// from the first broadcast.
		registerReceiver(progressReceiver, new IntentFilter("com.loadversion"));
		dialog.show();
	}
}
