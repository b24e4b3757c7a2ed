/*
 * Binds a list of KnowledgeTypeData rows to a two-button list item, showing each entry's name
 * beside a stock image picked by row position. getView inflates the layout only when no recycled
 * view is offered and caches its child views in a ViewHolder kept as the view's tag. Each bind
 * attaches fresh click handlers to the two buttons. One opens ThePapersActivity with the entry's
 * id and name; the other opens MockExamReportActivity with the id alone. No state is shared beyond
 * the list and context given to the constructor.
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
import com.galbezo.activity.MockExamReportActivity;
import com.galbezo.activity.ThePapersActivity;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class KnowledgeSecondTypeAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list, not a copy, so getCount and every click read its current
     * contents; the owner must call notifyDataSetChanged after changing it.
     */
    private ArrayList<KnowledgeTypeData> lessonList;
    private Context mContext;
    /**
     * Twelve drawables cycled by position; some appear twice, so neighbouring rows can repeat an
     * image.
     */
    private int[] resIds = new int[]{R.drawable.c1, R.drawable.c2, R.drawable.c4, R.drawable.c5,
            R.drawable.c6, R.drawable.c8, R.drawable.c9, R.drawable.c1, R.drawable.c2,
            R.drawable.c12, R.drawable.c5, R.drawable.c8};

    public KnowledgeSecondTypeAdapter(Context context, ArrayList<KnowledgeTypeData> mLessonList) {
        this.mContext = context;
        this.lessonList = mLessonList;
    }

    public int getCount() {
        return this.lessonList.size();
    }

    /**
     * Returns the row index boxed as an Integer, not the KnowledgeTypeData, so callers of getItem
     * get back the position they passed.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means nothing can be recycled, so the row is inflated and its
        // children are looked up once; recycled rows reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the root's layout params from the XML, which is
            // what the InflateParams suppression on the class covers.
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.item_secondzsfl, null);
            viewHolder.ivCourseImage = (ImageView) convertView.findViewById(R.id.iv_courseimage);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.courseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_mycouse_item);
            viewHolder.enterExamdetail = (TextView) convertView.findViewById(R.id.enter_examdetail);
            viewHolder.lookExamdetail = (TextView) convertView.findViewById(R.id.look_examdetail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.courseName.setText(lessonList.get(position).getName());
        // Position modulo 12 keeps the index in range: row 13 gives 13 % 12 = 1, so it shows c2,
        // the same image as row 1.
        viewHolder.ivCourseImage.setImageResource(resIds[(position % resIds.length)]);
        // New listeners are set on every bind so a recycled view always acts on the row it now
        // shows; the captured position is read from lessonList only when clicked.
        viewHolder.enterExamdetail.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThePapersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("examId", lessonList.get(position).getId());
                bundle.putString("examTitle", lessonList.get(position).getName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        viewHolder.lookExamdetail.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MockExamReportActivity.class);
                Bundle bundle = new Bundle();
                // Only the id is passed here, under the key knowledgeId, while the other button
                // sends it as examId with a title.
                bundle.putString("knowledgeId", lessonList.get(position).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views found at inflation so rebinding avoids repeated findViewById calls.
     */
    class ViewHolder {
        ImageView ivCourseImage;
        RelativeLayout courseLayout;
        TextView courseName;
        TextView enterExamdetail;
        TextView lookExamdetail;
    }
}
