/*
 * Shows KnowledgeTypeData entries as tappable rows of name and cycling stock image, and opens one
 * of two detail screens when a row is tapped. The constructor's flag chooses the screen: 1 leads
 * to KnowledgeTypeDetailActivity, 2 to ProfessTypeDetailActivity, and any other value makes taps
 * do nothing. Both screens receive the same extras, the entry's id as knowledgeId and its name as
 * typename. Views are inflated only when none is recycled, with children cached in a ViewHolder
 * stored as the view's tag.
 */
package com.galbezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.KnowledgeTypeDetailActivity;
import com.galbezo.activity.ProfessTypeDetailActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class KnowledgeTypeAdapter extends BaseAdapter {

    /**
     * Set once in the constructor and read at click time; only the values 1 and 2 lead anywhere.
     */
    int mFlag = 0;
    private ArrayList<KnowledgeTypeData> lessonList;
    private Context mContext;
    /**
     * Twelve drawables indexed by position modulo their count, with duplicates, so images repeat
     * down the list.
     */
    private int[] resIds = new int[]{R.drawable.c1, R.drawable.c2, R.drawable.c4, R.drawable.c5,
            R.drawable.c6, R.drawable.c8, R.drawable.c9, R.drawable.c1, R.drawable.c2,
            R.drawable.c12, R.drawable.c5, R.drawable.c8};

    public KnowledgeTypeAdapter(Context context, ArrayList<KnowledgeTypeData> mLessonList, int flag) {
        this.mContext = context;
        this.lessonList = mLessonList;
        this.mFlag = flag;
    }

    public int getCount() {
        return lessonList.size();
    }

    /**
     * Yields the position itself rather than the data item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // No recycled view was offered, so a new row is inflated with a null parent and its
            // children are cached in the holder.
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.item_zsfl, null);
            viewHolder.ivCourseImage = (ImageView) convertView.findViewById(R.id.iv_courseimage);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.courseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_mycouse_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.courseName.setText(lessonList.get(position).getName());
        // Example: row 9 uses index 9 % 12 = 9, which is c12; row 21 wraps to the same index.
        viewHolder.ivCourseImage.setImageResource(resIds[(position % resIds.length)]);

        // The whole row layout is the touch target, and it is rebound on every call so the
        // captured position matches the row being shown.
        viewHolder.courseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Both branches build identical bundles and differ only in the target activity; a
                // flag other than 1 or 2 falls through both and the tap is ignored.
                if (mFlag == 1) {
                    Intent intent = new Intent(mContext, KnowledgeTypeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("knowledgeId", lessonList.get(position).getId());
                    bundle.putString("typename", lessonList.get(position).getName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (mFlag == 2) {
                    Intent intent = new Intent(mContext, ProfessTypeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("knowledgeId", lessonList.get(position).getId());
                    bundle.putString("typename", lessonList.get(position).getName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views looked up at inflation; rebinding fills courseName, ivCourseImage and
     * courseLayout from it.
     */
    class ViewHolder {
        ImageView ivCourseImage;
        RelativeLayout courseLayout;
        TextView courseName;
        TextView lookExamdetail;
    }
}
