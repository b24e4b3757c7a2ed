/*
 * Lists LessonHourData entries as numbered rows and, on tap, launches a player chosen by the
 * kjType given at construction. Each row shows the lesson name and its 1-based index. The click
 * listener is rebuilt on each bind, reads the entry's ENTER_URL at tap time and branches on
 * kjType.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.OnLineLiveActivity;
import com.galbezo.activity.PlayH5VideoActivity;
import com.galbezo.bean.LessonHourData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class ChapterAdapter extends BaseAdapter {
	private ArrayList<LessonHourData> resourceList;
	private Context mContext;
	private String pdfUrl;
	/**
	 * Selects the tap action for every row: the values 6, 10 and 4 each launch something, and any
	 * other value leaves taps with no effect.
	 */
	int kjType;
	
	public ChapterAdapter(Context context,int kjtype,ArrayList<LessonHourData> data){
		mContext = context;
		resourceList = data;
		kjType = kjtype;//教案类型

	}

	@Override
	public int getCount() {
		return resourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.chapter_item, null);
			viewHolder.resourceName = (TextView) convertView.findViewById(R.id.resource_title);
			viewHolder.resourceLayout = (RelativeLayout) convertView.findViewById(R.id.resource_r1);
			viewHolder.chapter_num = (TextView) convertView.findViewById(R.id.chapter_num);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.resourceName.setText(resourceList.get(position).getLe_name());
		// Numbering is position plus one, so the first row (position 0) shows 1.
		viewHolder.chapter_num.setText(String.valueOf(position+1));
		
		viewHolder.resourceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent carries ENTER_URL as its data with MIME type video/mp4, so it is
				// resolved by whichever installed app handles that type.
				if(kjType==6){
					//如果url为空，说明没有视频
					if(!resourceList.get(position).getENTER_URL().equals("")){
						//用系统自带播放器
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String type = "video/mp4";
						Uri uri = Uri.parse(resourceList.get(position).getENTER_URL());
						intent.setDataAndType(uri, type);
						mContext.startActivity(intent);
					}
				}else if(kjType==10){//在线直播
					// Live rows go to OnLineLiveActivity, which gets the URL in the onlineurl
					// extra; as with type 6, an empty URL makes the tap do nothing.
					if(!resourceList.get(position).getENTER_URL().equals("")){
						Intent intent = new Intent(mContext,OnLineLiveActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("onlineurl", resourceList.get(position).getENTER_URL());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}else if(kjType==4){
					// Unlike the other two branches, type 4 makes no empty-URL check and passes
					// ENTER_URL under the key url to PlayH5VideoActivity.
					Intent intent = new Intent(mContext,PlayH5VideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", resourceList.get(position).getENTER_URL());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder{
		RelativeLayout resourceLayout;
		TextView resourceName;
		TextView chapter_num;
	}
}
