package com.galbezo.activity;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.FriendInfo;
import com.galbezo.fragment.TestFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 主界面：底部四个标签页
 */
public class FragmentMainActivity extends BaseActivity {
	/** 打开时的页面：0 首页，10 我的课程，11 直播课程，12 推送课程，20 考试，30 交流 */
	public static String flagId = "0";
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

	@Override
	public void setRootView() {
		setContentView(R.layout.aty_fragment_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String flag = getIntent().getStringExtra("flag");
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
		switch (tab) {
		case 2: return new TestFragment();
		default:
			return null;
		}
	}

	void showTab(int tab) {
		int[] icons = { R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4 };
		int[] selectedIcons = { R.drawable.tab11, R.drawable.tab22, R.drawable.tab33, R.drawable.tab44 };
		ImageView[] imgs = { index_img, course_img, exam_img, meimg };
		TextView[] texts = { index_text, coursetext, exam_text, metext };
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setImageResource(i == tab ? selectedIcons[i] : icons[i]);
			texts[i].setTextColor(getResources().getColor(i == tab ? R.color.selected : R.color.black_light));
		}
		Fragment fragment = newTab(tab);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.indexlayout:
			showTab(0);
			break;
		case R.id.courselayout:
			flagId = "10";
			showTab(1);
			break;
		case R.id.examLayout:
			showTab(2);
			break;
		case R.id.melayout:
			showTab(3);
			break;
		default:
			break;
		}
	}
}
