/*
 * Shows friend-search results as rows with a name and an add-friend button, and sends a friend
 * request when that button is tapped. getView sets the button label and background from each
 * FriendInfo's IsFriend value and binds the row's item to a click listener that calls
 * addFreindByUserId. That method posts the stored user id and the friend's id with KJHttp. On a
 * "success" status it marks the item as a friend, saves it to the local database and refreshes the
 * list, then opens FragmentMainActivity and closes the current activity.
 */
package com.galbezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.bean.FriendInfo;
import com.galbezo.util.SingletonDB;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class SeachFriendAdapter extends BaseAdapter {

	/**
	 * Held by reference from the caller; the success callback changes IsFriend on these same
	 * objects, so the caller's list sees the change.
	 */
	List<FriendInfo> searchFriendData;
	Context context;

	public SeachFriendAdapter(Context mContext,
			List<FriendInfo> mSearchData) {
		this.context = mContext;
		this.searchFriendData = mSearchData;
	}

	@Override
	public int getCount() {
		return searchFriendData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the FriendInfo, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Final so the click listener below keeps the row's item as it was at bind time, even
		// after the view is reused for another row.
		final FriendInfo item = searchFriendData.get(position);
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
							R.layout.join_list_item, null);
			viewHolder.headportrait = (ImageView) convertView
					.findViewById(R.id.image_item_headportrait);
			viewHolder.role = (ImageView) convertView
					.findViewById(R.id.image_item_role);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.text_item_name);
			viewHolder.add = (Button) convertView
					.findViewById(R.id.btn_item_add);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// IsFriend 1 clears the background and shows the already-friends label, 0 shows the boxed
		// apply label, and any other value shows the boxed already-applied label.
		if(item.IsFriend==1){
			viewHolder.add.setBackgroundResource(0); 
			viewHolder.add.setText("已是好友");
		}else if(item.IsFriend==0){
			viewHolder.add.setBackgroundResource(R.drawable.bg_btn_box); 
			viewHolder.add.setText("申请");
		}
		else{
			viewHolder.add.setBackgroundResource(R.drawable.bg_btn_box); 
			viewHolder.add.setText("已申请");
		}

		viewHolder.name.setText(searchFriendData.get(position).getUserName());

		// A new listener is set on every bind, replacing the one from the row this view showed
		// before, so a tap always acts on the current item.
		viewHolder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyDataSetChanged();
				// 申请添加好友
				// 把自己的id和对方的id传过去 申请添加好友
				addFreindByUserId(context, item.id, item);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView headportrait;
		ImageView role;
		TextView name;
		Button add;

	}

	// 申请添加好友
	private void addFreindByUserId(Context context, String userFriendId,
			final FriendInfo item) {
		HttpConfig config = new HttpConfig();
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		SharedPreferences sp = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// If no userId was saved under "userInfo", the string "0" is sent as the user id.
		String userId = sp.getString("userId", "0");
		params.put("userId", userId);
		params.put("userFriendId", userFriendId);
		kjh.post("http://203.0.113.1/app/communicate.do?method=doAddFriendByUserId",
				params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							// Only the exact status "success" takes this branch; any other status
							// shows the server's msg, and a missing key throws into the catch
							// below.
							if (jsonObject.get("status").equals("success")) {
								ViewInject.toast(jsonObject.get("msg")
										.toString());
								item.IsFriend=1;
								// 更新本地数据库中的好友状态
								SingletonDB.getInstance().db.update(item,"id='" + String.valueOf(item.id).replace("'", "''")+"'");
								notifyDataSetChanged();
								Intent intent = new Intent(context, FragmentMainActivity.class);
								
								Bundle bundle = new Bundle();
								// The string "30" is read by FragmentMainActivity; this adapter
								// gives it no meaning.
								bundle.putString("flag", "30");
								intent.putExtras(bundle);
								
								// The cast on the next line requires the adapter's context to be
								// an Activity, or it throws ClassCastException, which the catch
								// below only prints.
								context.startActivity(intent);
								((Activity) context).finish();
																
							} else {
								ViewInject.toast(jsonObject.get("msg")
										.toString());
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
}
