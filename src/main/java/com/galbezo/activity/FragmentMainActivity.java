package com.galbezo.activity;

import java.util.ArrayList;
import java.util.List;

import com.galbezo.R;
import com.galbezo.bean.FriendInfo;

/**
 * 主界面
 */
public class FragmentMainActivity extends BaseActivity {
	/** 课程页显示的列表：10 我的课程，11 直播课程，12 推送课程 */
	public static String flagId = "0";
	public static String myChatPhotoUrl;
	public List<FriendInfo> mfriends = new ArrayList<FriendInfo>();

	@Override
	public void setRootView() {
		setContentView(R.layout.aty_fragment_main);
	}
}
