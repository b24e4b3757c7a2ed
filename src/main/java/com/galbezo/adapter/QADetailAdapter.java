/*
 * Shows each reply in a list as two text rows: the replier's name followed by a fixed string
 * resource, and the reply's remark. The adapter keeps the caller's list by reference. getView
 * reuses recycled rows through a ViewHolder kept in each view's tag.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.BBAReplyListData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class QADetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BBAReplyListData> themeReplyList;
	public QADetailAdapter(Context context,ArrayList<BBAReplyListData> replyList) {
		mContext = context;
		themeReplyList = replyList;
	}

	@Override
	public int getCount() {
		return themeReplyList.size();
	}

	@Override
	public Object getItem(int position) {
	    return themeReplyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View layout, ViewGroup parent) {
		ViewHolder holder;
		// A null layout means no recycled row is available, so one is inflated and its child views
		// are looked up once and cached in the tag for later binds.
		if (null == layout) {
			holder = new ViewHolder();
			layout = LayoutInflater.from(MyApplication.getmContext()).inflate(
					R.layout.reply_item, null);
			holder.replyTitleName = (TextView) layout
					.findViewById(R.id.reply_name);
			holder.replyDesc = (TextView) layout.findViewById(R.id.reply_desc);
			layout.setTag(holder);
		} else {
			holder = (ViewHolder) layout.getTag();
		}
		holder.replyTitleName.setText(themeReplyList.get(position).getUserName()+mContext.getResources().getString(R.string.anwer_desc));
		holder.replyDesc.setText(themeReplyList.get(position).getRemark());
		return layout;
	}

	class ViewHolder {
		TextView replyTitleName;
		TextView replyDesc;
	}

}
