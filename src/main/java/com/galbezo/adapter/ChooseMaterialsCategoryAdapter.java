/*
 * Shows knowledge categories as icon-and-name items and opens SecondMaterialsActivity for the
 * tapped category. Icons come from a fixed table cycled by position. A selected position set from
 * outside changes the name colour on the next bind. Rows are recycled through the HolderView tag.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.SecondMaterialsActivity;
import com.galbezo.bean.KnowledgeTypeData;

import java.util.ArrayList;

public class ChooseMaterialsCategoryAdapter extends BaseAdapter {
	private ArrayList<KnowledgeTypeData> mList;
	private Context mContext;
	/**
	 * -1 matches no position, so until setSelectedPosition is called every item gets the
	 * unselected styling.
	 */
	private int selectedPosition = -1;

	/**
	 * Twelve icons reused in a cycle; some entries repeat, so different categories can share an
	 * icon.
	 */
	private int[] resIds = { R.drawable.c1, R.drawable.c2, R.drawable.c4,
			R.drawable.c5, R.drawable.c6, R.drawable.c8, R.drawable.c9,
			R.drawable.c1, R.drawable.c2, R.drawable.c12, R.drawable.c5,
			R.drawable.c8, };

	public ChooseMaterialsCategoryAdapter(Context context,
			ArrayList<KnowledgeTypeData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; the list shows the change once getView runs again, for example
		// after notifyDataSetChanged.
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_select_circle, null);
			holder.chooseCircleName = (TextView) convertView
					.findViewById(R.id.select_circle_name);
			holder.categoryImage = (ImageView) convertView
					.findViewById(R.id.category_img);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.chooseCircleName.setText(mList.get(position).getName());
		// The modulo keeps the index in range for any list length: position 13 gives 13 % 12 = 1,
		// the second icon.
		holder.categoryImage
				.setImageResource(resIds[position % resIds.length]);

		if (selectedPosition == position) {
			holder.chooseCircleName.setTextColor(mContext.getResources()
					.getColor(R.color.popu_select));
		} else {
			holder.layoutItem.setBackgroundColor(Color.TRANSPARENT);
			holder.chooseCircleName.setTextColor((mContext.getResources()
					.getColor(R.color.black_light)));
		}
		holder.layoutItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到二级资源页面
				Intent intent = new Intent(mContext,SecondMaterialsActivity.class);
				Bundle bundle = new Bundle();
				// The tapped category's id and name travel to the next screen as cid and cname.
				bundle.putString("cid", mList.get(position).getId());
				bundle.putString("cname", mList.get(position).getName());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
