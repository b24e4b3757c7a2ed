/*
 * Drives a two-tab communication screen. The message tab lists recent chat rooms from the local
 * database, and the address-book tab lists friends fetched from the server, grouped by pinyin
 * initial. judgeUI records the active tab, and each tab's click handler acts only when switching
 * away from another tab. notifyData reloads the rooms at creation, on every resume, on any
 * activity result, and on each broadcast received between onResume and onPause. The side bar jumps
 * within the friend list using section positions from the current FriendAdapter.
 */
package com.galbezo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.activity.BaseActivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.adapter.ClassCirleAdapter;
import com.galbezo.adapter.FriendAdapter;
import com.galbezo.bean.AddressBookRetData;
import com.galbezo.bean.ChatRoom;
import com.galbezo.bean.KnowledgeListData;
import com.galbezo.util.CharacterParser;
import com.galbezo.bean.PinyinComparator;
import com.galbezo.view.CourseCategoryPopWindow;
import com.galbezo.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class CommunicationFragment extends Fragment {
	
	/**
	 * The annotation is present, but onCreateView assigns this field again with findViewById.
	 */
	@BindView(id = R.id.sidrbar)
	private SideBar sideBar;
	@BindView(id = R.id.dialog)
	private TextView dialog;
	public static String cateId;
	ImageView iv_selfcourse_select, f_bg,iv_allcourse_select;
	FragmentMainActivity aty;
	AddressBookRetData addressBookData;
	TextView tv_message, tv_addressbook,categoryName;
	RelativeLayout newfriendLayout;
	ListView msgListView, friendListView;
	/**
	 * 0 means the message tab, 1 the address book, and 2 neither. showSelectedTab styles all three
	 * states; the click handlers set only 0 or 1.
	 */
	int judgeUI = 0;
	ImageView select_categroy, titlebar_img_menu;
	// 底部弹出窗口
	CourseCategoryPopWindow courseCategoryPopupWindow;
	private ArrayList<KnowledgeListData> knowledgeList;
	private FriendAdapter adapter;
	ClassCirleAdapter classcirleadapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.communication_main, container, false);
		friendListView = (ListView) view.findViewById(R.id.communicatonListView);
		msgListView = (ListView) view.findViewById(R.id.msglistView);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_addressbook = (TextView) view.findViewById(R.id.tv_addressbook);
		categoryName = (TextView) view.findViewById(R.id.tv_select_coursecategory);
		select_categroy = (ImageView) view.findViewById(R.id.iv_category_drawable);
		iv_allcourse_select = (ImageView) view.findViewById(R.id.iv_allcourse_select);
		iv_selfcourse_select = (ImageView) view.findViewById(R.id.iv_selfcourse_select);
		friendListView.setVisibility(View.VISIBLE);
		newfriendLayout = (RelativeLayout) view.findViewById(R.id.new_friend_layout);
		f_bg = (ImageView) view.findViewById(R.id.f_bg);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);

		aty = (FragmentMainActivity) getActivity();
		// This first adapter wraps the activity's mfriends list. It is replaced once an
		// address-book request succeeds.
		adapter = new FriendAdapter(aty, aty.mfriends);
		friendListView.setAdapter(adapter);
		sideBar.setTextView(dialog);

		// Each new view starts on the message tab, and the visibility settings below match that
		// state.
		judgeUI = 0;

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		newfriendLayout.setVisibility(View.GONE);
		f_bg.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
		friendListView.setVisibility(View.GONE);
		msgListView.setVisibility(View.VISIBLE);
		// msgListView must be assigned before this runs. The first call creates classcirleadapter
		// and attaches it.
		notifyData();

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Looks up the first character of the touched letter. -1 means no friend is under
				// that letter, and then nothing changes.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {

					// This switches the lists without updating judgeUI, so the tab highlight can
					// disagree with the visible list.
					msgListView.setVisibility(View.GONE);
					friendListView.setVisibility(View.VISIBLE);
					friendListView.setSelection(position);
				}
			}
		});

		// 消息列表
		tv_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the already active tab does nothing.
				if (judgeUI != 0) {
					judgeUI = 0;
					newfriendLayout.setVisibility(View.GONE);
					f_bg.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					friendListView.setVisibility(View.GONE);
					msgListView.setVisibility(View.VISIBLE);
					// Reattaches the room adapter that notifyData created in onCreateView.
					msgListView.setAdapter(classcirleadapter);
					selectMessageTab();
				}
			}
		});

		// 通讯录
		tv_addressbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeUI != 1) {
					judgeUI = 1;
					f_bg.setVisibility(View.VISIBLE);
					sideBar.setVisibility(View.VISIBLE);
					msgListView.setVisibility(View.GONE);
					friendListView.setVisibility(View.VISIBLE);
					selectAddressBookTab();
					aty = (FragmentMainActivity) getActivity();
					// Every switch to the address book fetches the whole friend list again.
					requestAddressBookData();
				}
			}
		});
		friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		return view;
	}

	// 通讯Fragment选中状态
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views are already bound because onCreateView runs before onActivityCreated.
		showSelectedTab();
		super.onActivityCreated(savedInstanceState);
	}

	private void showSelectedTab() {
		if (judgeUI == 0) {
			tv_message.setTextColor(getResources().getColor(R.color.selected));
			tv_addressbook.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.VISIBLE);
			iv_selfcourse_select.setVisibility(View.GONE);
		} else if (judgeUI == 1) {
			tv_addressbook.setTextColor(getResources().getColor(R.color.selected));
			tv_message.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.VISIBLE);
		} else if (judgeUI == 2) {
			tv_addressbook.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			tv_message.setTextColor(getResources().getColor(R.color.plugin_camera_black));
			iv_allcourse_select.setVisibility(View.GONE);
			iv_selfcourse_select.setVisibility(View.GONE);
		}
	}

	private void selectMessageTab() {
		tv_message.setTextColor(getResources().getColor(R.color.selected));
		tv_addressbook.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.VISIBLE);
		iv_selfcourse_select.setVisibility(View.GONE);
	}

	private void selectAddressBookTab() {
		tv_addressbook.setTextColor(getResources().getColor(R.color.selected));
		tv_message.setTextColor(getResources().getColor(R.color.plugin_camera_black));
		iv_allcourse_select.setVisibility(View.GONE);
		iv_selfcourse_select.setVisibility(View.VISIBLE);
	}

	public void requestAddressBookData() {
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		// Clearing the cache before posting keeps a stored response from being served as the
		// friend list.
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		// Asks for up to 1000 friends in one page; there is no paging beyond that.
		params.put("pageSize", 1000);
		String url = "http://203.0.113.10/app/communicate.do?method=doFindFriendListByUserId";
		kjh.post(url, params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				addressBookData = new AddressBookRetData();
				// If the parsed object has no friend list, the list view and adapter stay as they
				// were.
				addressBookData = gson.fromJson(t, AddressBookRetData.class);
				if (addressBookData.getUserFriendList() != null) {
					friendListView.setVisibility(View.VISIBLE);
					for (int i = 0; i < addressBookData.getUserFriendList().size(); i++) {
					// The sort letter comes from the pinyin of userName. An empty result becomes
					// "#", and the first character is uppercased. Only A–Z is kept and anything
					// else maps to "#": pinyin "zhang" gives "Z", while "3abc" gives "#".
					String pinyin = characterParser.getSelling(addressBookData.getUserFriendList().get(i).userName);
					if(StringUtils.isEmpty(pinyin)){
						pinyin="#";
					}
					String sortString = pinyin.substring(0, 1).toUpperCase();

					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						addressBookData.getUserFriendList().get(i).setSortLetters(sortString.toUpperCase());
					} else {
						addressBookData.getUserFriendList().get(i).setSortLetters("#");
					}
				}
					// 根据a-z进行排序源数据
					if (addressBookData.getUserFriendList() != null) {
						// PinyinComparator orders the list by sort letter so each section is
						// contiguous, which getPositionForSection relies on.
						Collections.sort(addressBookData.getUserFriendList(), pinyinComparator);
					}
					// From here on, side-bar lookups use the fetched list instead of mfriends.
					adapter = new FriendAdapter(getActivity(), addressBookData.getUserFriendList());
					friendListView.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure the previously shown friend list remains.
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for every result, whatever the request or result code.
		notifyData();
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 最近会话列表：本地数据库中的会话，新的在前
	public void notifyData() {
		// Reads every ChatRoom row from the shared BaseActivity.db on each call, so the list
		// always mirrors the database.
		List<ChatRoom> rooms = BaseActivity.db.findAll(ChatRoom.class);
		Collections.sort(rooms, new Comparator<ChatRoom>() {
			@Override
			public int compare(ChatRoom a, ChatRoom b) {
				// Compares b to a, so newer rooms come first: dates 100 and 200 list the 200 room
				// first.
				return Long.valueOf(b.date).compareTo(Long.valueOf(a.date));
			}
		});
		// Only the first call creates and attaches the adapter; later calls push the fresh list
		// into it.
		if (classcirleadapter == null) {
			classcirleadapter = new ClassCirleAdapter(getActivity(), rooms);
			msgListView.setAdapter(classcirleadapter);
		} else {
			classcirleadapter.pushData(rooms);
		}
	}

	// 收到消息时刷新会话列表
	BroadcastReceiver xmppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast on the registered action triggers a full reload from the database.
			notifyData();
		}
	};

	@Override
	public void onResume() {
		notifyData();
		// Registered only while resumed. Messages that arrive while paused are picked up by the
		// notifyData call above on the next resume.
		getActivity().registerReceiver(xmppReceiver, new IntentFilter("com.tsingda.classcirle.service.XmppReceiverMessage"));
		super.onResume();
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume, so each pause releases the receiver registered
		// on the last resume.
		getActivity().unregisterReceiver(xmppReceiver);
		super.onPause();
	}
}
