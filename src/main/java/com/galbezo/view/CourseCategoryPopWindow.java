/*
 * A drop-down list of category names. Tapping one stores its name and id in two static fields,
 * sends message 1 to the caller's handler, and closes the popup. The handler is expected to read
 * those static fields, so the selection is shared by every instance and stays until the next tap.
 */
package com.galbezo.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galbezo.bean.KnowledgeListData;

import java.util.ArrayList;

/**
 * 课程分类弹出框：列出分类，选中后把名称和id记在 ClassLeagueTitle/CourseID，并给 handler 发消息 1
 */
public class CourseCategoryPopWindow extends PopupWindow {
	public static String ClassLeagueTitle;   // 选中的分类名称
	public static String CourseID;           // 选中的分类id

	public CourseCategoryPopWindow(Context context, final Handler handler, final ArrayList<KnowledgeListData> list) {
		super(context);
		// Names are added in list order, so a row's position is also its index into list.
		ArrayList<String> names = new ArrayList<String>();
		for (KnowledgeListData k : list) {
			names.add(k.getName());
		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the list passed in and not from the adapter, so the id matches the
				// tapped name.
				ClassLeagueTitle = list.get(position).getName();
				CourseID = list.get(position).getId();
				// The fields are set before the message is sent, so the handler always sees the
				// new selection.
				handler.sendEmptyMessage(1);
				dismiss();
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events such as Back.
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
