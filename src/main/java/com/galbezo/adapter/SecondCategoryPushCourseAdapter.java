/*
 * Lists second-level knowledge categories, each with a name and a picture picked by position from
 * a fixed drawable table. getView inflates or reuses a row view through the ViewHolder stored in
 * its tag, fills it from lessonList, hides the two exam-detail labels, and wires the row so a tap
 * opens AllCourseThirdActivity with the category's id and name.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.AllCourseThirdActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class SecondCategoryPushCourseAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the caller must call notifyDataSetChanged after changing it.
     */
    private ArrayList<KnowledgeTypeData> lessonList;
    private Context mContext;

    /**
     * Twelve entries with repeats (c1, c2, c5 and c8 appear twice), so rows 0 and 7 get the same
     * picture.
     */
    private int[] resIds = {R.drawable.c1, R.drawable.c2, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c8, R.drawable.c9, R.drawable.c1, R.drawable.c2, R.drawable.c12, R.drawable.c5, R.drawable.c8};

    public SecondCategoryPushCourseAdapter(Context context, ArrayList<KnowledgeTypeData> mLessonList) {
        this.mContext = context;
        this.lessonList = mLessonList;
    }

    @Override
    public int getCount() {
        return lessonList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the KnowledgeTypeData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no reusable view is given; otherwise the holder saved in
        // the tag saves repeated findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(
                    R.layout.item_secondzsfl, null);
            viewHolder.ivCourseImage = (ImageView) convertView
                    .findViewById(R.id.iv_courseimage);
            viewHolder.courseName = (TextView) convertView
                    .findViewById(R.id.tv_describe);
            viewHolder.courseLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_mycouse_item);

            viewHolder.enterExamdetail = (TextView) convertView.findViewById(R.id.enter_examdetail);
            viewHolder.lookExamdetail = (TextView) convertView.findViewById(R.id.look_examdetail);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.courseName.setText(lessonList.get(position).getName()
        );
        // Pictures cycle through the table by position: position 13 gives 13 % 12 = 1, so c2.
        viewHolder.ivCourseImage.setImageResource(resIds[position % resIds.length]);

        // Both labels are hidden on every bind, so a reused view never shows them in this list.
        viewHolder.enterExamdetail.setVisibility(View.GONE);
        viewHolder.lookExamdetail.setVisibility(View.GONE);

        // The listener is replaced on each bind; it reads lessonList at tap time, so it uses
        // whatever element is at this position when the row is tapped.
        viewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AllCourseThirdActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity reads the category under the keys "cid" and "cname".
                bundle.putString("cid", lessonList.get(position).getId());
                bundle.putString("cname", lessonList.get(position).getName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView ivCourseImage;
        TextView courseName;
        RelativeLayout courseLayout;
        TextView enterExamdetail;
        TextView lookExamdetail;
    }


}
