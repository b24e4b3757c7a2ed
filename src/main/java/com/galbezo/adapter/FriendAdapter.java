/*
 * Lists friends in rows grouped under first-letter headers, and opens a chat with a friend when
 * that row is tapped. getView fills a recycled row through ViewHolder and loads the avatar from
 * the server image folder plus the friend's photo name. It shows a row's header by comparing
 * getSectionForPosition with getPositionForSection. updateListView and setDatas swap the whole
 * list and redraw, and the click handler reads the list again at click time.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galbezo.R;
import com.galbezo.activity.ChatMessageActivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.bean.FriendInfo;
import com.galbezo.bean.Room;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendAdapter extends BaseAdapter implements SectionIndexer{
	private List<FriendInfo> list = null;
	DisplayImageOptions RoundedOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.imgload_default)
	.displayer(new RoundedBitmapDisplayer(20))
	.showImageOnFail(R.drawable.imgload_default)
	.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
	.cacheOnDisk(true).build();
	
	private Context mContext;



	public FriendAdapter(Context mContext, List<FriendInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<FriendInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty, so nothing is drawn before data is set.
		return this.list == null ? 0 : this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		// Captured by the click listener, which getView replaces on every bind, so a recycled row
		// opens the chat of the friend it now shows.
		final FriendInfo Item =list.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.friend_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.letterImg =  (ImageView) view.findViewById(R.id.titleimg);
			viewHolder.catalog_layout = (RelativeLayout) view.findViewById(R.id.catalog_layout);
			viewHolder.chat_relativelayout = (RelativeLayout) view.findViewById(R.id.chat_relayout);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/www/resource/user/images/"+list.get(position).getPhoto(),viewHolder.letterImg);
		viewHolder.chat_relativelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Adds a chat room keyed by the friend's user name only on the first tap; later
				// taps find it saved and skip this.
				if(!Room.IsRoomSave(Item.getUserName())){
					Room.addRoom(Item.getUserName(),"http://203.0.113.10:8088/www/resource/user/images/"+Item.getPhoto(), Item.getUserName(),true);
				}
				// Receivers registered for this action get the room id, with type 0, before the
				// chat screen opens.
				Intent broadcast = new Intent();
				broadcast.putExtra("roomId", Item.getUserName());
				
				broadcast.setAction("com.tsingda.classcirle.service.XmppReceiverMessage");
				broadcast.putExtra("type", 0);
				mContext.sendBroadcast(broadcast);
				Intent intent = new Intent(mContext,ChatMessageActivity.class);
				intent.putExtra("roomId", Item.getUserName());
				intent.putExtra("title_name", list.get(position).getUserName());
				// When the friend is the logged-in user saved in the userInfo preferences, the
				// chat shows the photo URL held by FragmentMainActivity instead of the server
				// photo.
				SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);  
		        String chat_UserName = sp.getString("username", "");
				if(chat_UserName.equals(list.get(position).getUserName())){
					intent.putExtra("user_photo", FragmentMainActivity.myChatPhotoUrl);
				}else{
					intent.putExtra("user_photo", "http://203.0.113.10:8088/www/resource/user/images/"+list.get(position).getPhoto());
				}    	
				// CLEAR_TOP brings a ChatMessageActivity already running in the task forward and
				// closes the activities above it, rather than stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext,  ChatMessageActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		
		if(position+1 < list.size()){
			
			int nextSection = getSectionForPosition(position+1);
		}
		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			// Header row example: sort letters "B" give section 66, and only the first index whose
			// first letter upper-cases to 'B' gets here; later 'B' rows hide the bar.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.catalog_layout.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(Item.getSortLetters());
		}else{
			// Must reset to GONE because a recycled view may have been a header; GONE also frees
			// the space the bar took.
			viewHolder.catalog_layout.setVisibility(View.GONE);
			viewHolder.tvLetter.setVisibility(View.GONE);
			
		}
		viewHolder.tvTitle.setText(Item.getUserName());
		
		return view;

	}
	class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		
		RelativeLayout chat_relativelayout;
		RelativeLayout catalog_layout;
		ImageView letterImg;
	}


	public int getSectionForPosition(int position) {
		// The section is the raw char code of the first sort letter, so 'A' gives 65; a null list
		// gives 0. Sort letters must not be empty.
		return list == null ? 0 :(int) list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Scans from the top for the first row whose upper-cased first sort letter has the code
	 * section, or returns -1. It runs once per bound row, so its cost grows with the list size.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}
	/**
	 * Same effect as updateListView: keeps a reference to the given list and redraws.
	 */
	public void setDatas(List<FriendInfo> friends) {
		this.list = friends;
		this.notifyDataSetChanged();
	}

}
