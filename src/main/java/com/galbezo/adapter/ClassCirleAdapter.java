/*
 * Renders chat rooms as rows with avatar, name, last message, friendly time and an unread badge,
 * and opens ChatMessageActivity when a row is tapped. pushData swaps in a new room list and asks
 * the list to refresh, after which getView binds rows from that list through a recycled
 * ViewHolder. A tap first sends a broadcast carrying the room id, then starts the chat screen with
 * the room id, title and a photo URL.
 */
package com.galbezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.galbezo.bean.ChatRoom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class ClassCirleAdapter extends BaseAdapter {
	Context mContext;
	List<ChatRoom> mlist;

	public ClassCirleAdapter(Context context, List<ChatRoom> list) {
		mContext = context;
		mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ChatRoom object itself; getItemId still returns just the index.
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Stores the reference without copying, so the caller's list becomes the backing data;
	// notifyDataSetChanged then makes the list view call getView again.
	public void pushData(List<ChatRoom> list) {
		mlist = list;
		this.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatRoom item = mlist.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.classcirle_list_item, null);

			viewHolder.class_cirle_system_layout = (RelativeLayout) convertView
					.findViewById(R.id.class_cirle_system_layout);
			viewHolder.class_cirle_context = (TextView) convertView
					.findViewById(R.id.class_cirle_context);
			viewHolder.class_cirle_date = (TextView) convertView
					.findViewById(R.id.class_cirle_date);
			viewHolder.class_cirle_headportrait = (ImageView) convertView
					.findViewById(R.id.class_cirle_headportrait);
			viewHolder.class_cirle_message_icon = (RelativeLayout) convertView
					.findViewById(R.id.class_cirle_message_icon);
			viewHolder.class_cirle_message_icon_num = (TextView) convertView
					.findViewById(R.id.class_cirle_message_icon_num);
			viewHolder.class_cirle_name = (TextView) convertView
					.findViewById(R.id.class_cirle_name);
			viewHolder.msgListRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.msg_relayout);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.msgListRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent broadcast = new Intent();
				// The listener reads mlist at tap time, not the item captured above, so after
				// pushData it resolves the position against the new list.
				broadcast.putExtra("roomId", mlist.get(position).getRoomId());
				// The broadcast is sent ahead of starting the chat screen and carries roomId plus
				// type 0 for receivers registered for this action.
				broadcast.setAction("com.tsingda.classcirle.service.XmppReceiverMessage");
				broadcast.putExtra("type", 0);
				mContext.sendBroadcast(broadcast);

				Intent intent = new Intent(mContext, ChatMessageActivity.class);
				intent.putExtra("roomId", mlist.get(position).getRoomId());
				intent.putExtra("title_name", mlist.get(position).getNikename());
				// When the room's nikename equals the username saved in the userInfo preferences,
				// the photo comes from FragmentMainActivity.myChatPhotoUrl instead of the room's
				// headportrait.
				if(mContext.getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE).getString("username", "").equals(mlist.get(position).getNikename())){
					intent.putExtra("user_photo",FragmentMainActivity.myChatPhotoUrl);
				}
				else{
					intent.putExtra("user_photo", mlist.get(position).getHeadportrait());
				}

				// With CLEAR_TOP, if ChatMessageActivity is already in the task, the activities
				// above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext, ChatMessageActivity.class);
				mContext.startActivity(intent);

			}
		});
		// A count of zero hides the whole badge and any other count shows it with the number, so a
		// recycled row never keeps a stale badge.
		if (item.unmessage == 0) {
			viewHolder.class_cirle_message_icon.setVisibility(View.GONE);
		} else {
			viewHolder.class_cirle_message_icon.setVisibility(View.VISIBLE);
			viewHolder.class_cirle_message_icon_num.setVisibility(View.VISIBLE);
			viewHolder.class_cirle_message_icon_num.setText(item.unmessage + "");
		}
		// These views are set visible on every bind, so a recycled row cannot carry hidden state
		// into this one.
		viewHolder.class_cirle_system_layout.setVisibility(View.VISIBLE);
		viewHolder.class_cirle_date.setVisibility(View.VISIBLE);
		viewHolder.class_cirle_context.setVisibility(View.VISIBLE);

		// An empty avatar URL falls back to normal_head; otherwise the shared ImageLoader fetches
		// the image and sets it.
		if (StringUtils.isEmpty(item.getHeadportrait())) {
			viewHolder.class_cirle_headportrait
					.setImageResource(R.drawable.normal_head);
		} else {
			ImageLoader.getInstance().displayImage(item.getHeadportrait(),
					viewHolder.class_cirle_headportrait);
		}
		viewHolder.class_cirle_name.setTextColor(Color.rgb(51, 51, 51));
		viewHolder.class_cirle_name.setText(item.nikename);

		// date holds epoch milliseconds as a string: it is parsed into a Date, formatted as
		// yyyy-MM-dd HH:mm:ss, and that text goes to friendlyTime; a null date blanks the field.
		if (item.date != null) {// 把存储的时间戳转换成友好的显示时间
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = new Date(Long.parseLong(item.date));
			String simple = formatter.format(date);
			String ret = StringUtils.friendlyTime(simple);
			viewHolder.class_cirle_date.setText(ret);
		} else {
			viewHolder.class_cirle_date.setText("");
		}
		viewHolder.class_cirle_context.setText(item.msg);
		return convertView;
	}

	class ViewHolder {
		RelativeLayout msgListRelativeLayout;
		RelativeLayout class_cirle_system_layout;
		TextView class_cirle_context;
		TextView class_cirle_date;
		ImageView class_cirle_headportrait;
		RelativeLayout class_cirle_message_icon;
		TextView class_cirle_message_icon_num;
		TextView class_cirle_name;
	}

}
