/*
 * Lists the teachers for a category with name and photo, and turns a tap on a row into a chat with
 * that teacher. getView reuses rows through a ViewHolder tag and loads each photo from the server
 * image folder plus the teacher's photo name. On a tap, the handler registers a chat room the
 * first time and broadcasts the room id. It then opens ChatMessageActivity keyed by the teacher's
 * name.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.ChatMessageActivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.bean.Room;
import com.galbezo.bean.TeacherListData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

/**
 * 知识分类的第二级适配器
 *
 */
public class KnowledgeSecondAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TeacherListData> teacherList = null;

	public KnowledgeSecondAdapter(Context context,
			ArrayList<TeacherListData> teacherList) {
		mContext = context;
		this.teacherList = teacherList;
	}

	@Override
	public int getCount() {
		// The list must not be null; the adapter keeps the caller's list, so later changes to it
		// show after notifyDataSetChanged.
		return teacherList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the teacher.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext())
					.inflate(R.layout.item_dslb, null);
			viewHolder.ivCourseImage=(ImageView) convertView
			.findViewById(R.id.iv_courseimage);
			
			viewHolder.courseName = (TextView) convertView
					.findViewById(R.id.tv_describe);

			viewHolder.courseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mycouse_item);
			
			viewHolder.enterExamdetail = (TextView) convertView
					.findViewById(R.id.enter_examdetail);	
			viewHolder.lookExamdetail= (TextView) convertView
					.findViewById(R.id.look_examdetail);	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		viewHolder.courseName.setText(teacherList.get(position).getTeacherName());
		// The photo URL is the fixed server image folder followed by the teacher's photo name; the
		// image loader fetches it off the main thread and sets it when ready.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/www/resource/user/images/"+teacherList.get(position).getTeacherPhoto(), viewHolder.ivCourseImage);
		

		/****************点击圆角图片进聊天界面**********************/
		viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Room key, title and display name are all the teacher's name; the room is added
				// only if none is saved under that name yet.
				if(!Room.IsRoomSave(teacherList.get(position).getTeacherName())){
					Room.addRoom(teacherList.get(position).getTeacherName(),"http://203.0.113.10:8088/www/resource/user/images/"+teacherList.get(position).getTeacherPhoto(), teacherList.get(position).getTeacherName(),true);
				}
				Intent Intent1 = new Intent();
				Intent1.putExtra("roomId", teacherList.get(position).getTeacherName());
				
				Intent1.setAction("com.tsingda.classcirle.service.XmppReceiverMessage");
				Intent1.putExtra("type", 0);
				// Receivers of this action get the room id, with type 0, before the chat screen
				// starts.
				mContext.sendBroadcast(Intent1);
				
				
				Intent intent = new Intent();
				intent.putExtra("roomId", teacherList.get(position).getTeacherName());
				intent.putExtra("title_name", teacherList.get(position).getTeacherName());
				// If the stored login name equals the teacher's name, the chat uses
				// FragmentMainActivity's own photo URL; otherwise it uses the teacher's server
				// photo.
				SharedPreferences sp = mContext.getSharedPreferences("userInfo", mContext.MODE_PRIVATE);  
		        String chat_UserName = sp.getString("username", "");
				if(chat_UserName.equals(teacherList.get(position).getTeacherName())){
					intent.putExtra("user_photo", FragmentMainActivity.myChatPhotoUrl);
				}else{
					intent.putExtra("user_photo", "http://203.0.113.10:8088/www/resource/user/images/"+teacherList.get(position).getTeacherPhoto());
				}    	
				// CLEAR_TOP brings a ChatMessageActivity already running in the task forward and
				// closes the activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext,  ChatMessageActivity.class);
				mContext.startActivity(intent);

			}
		});
		return convertView;

	}

	class ViewHolder {
		
		TextView courseName;
		ImageView ivCourseImage;
		TextView enterExamdetail;
		TextView lookExamdetail;
		RelativeLayout courseLayout;
	}
}
