/*
 * Grid adapter for one page of expressions. Each cell shows its expression's drawable, and any
 * negative id, which marks the delete key, is drawn as the chat_del icon instead.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbezo.R;
import com.galbezo.bean.Expression;

import java.util.List;

/**
 * 一页表情的格子；删除键显示删除图标
 */
public class ExpressionImageAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Held by reference; the caller decides which expressions make up this page.
	 */
	List<Expression> list;

	public ExpressionImageAdapter(Context context, List<Expression> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells skip inflation, and only the image is reset below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expression_list_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_id);
		Expression e = list.get(position);
		// Example: drableId -1 shows R.drawable.chat_del, while any id of 0 or more is used as the
		// drawable itself.
		iv.setImageResource(e.getDrableId() < 0 ? R.drawable.chat_del : e.getDrableId());
		return convertView;
	}
}
