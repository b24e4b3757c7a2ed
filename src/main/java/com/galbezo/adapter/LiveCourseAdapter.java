/*
 * Fills a list with live course rows, each showing name, remote image, begin and end times, lesson
 * hours and a status text taken from LiveCourseData. Rows are inflated only when no recycled view
 * is supplied, with children cached in a ViewHolder tag. Tapping a row opens CourseDetailActivity1
 * with the lesson id and name, a flag of 2, and a course type. That course type is the constructor
 * argument negated, so the detail screen gets the opposite sign of what the caller passed.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.CourseDetailActivity1;
import com.galbezo.bean.LiveCourseData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class LiveCourseAdapter extends BaseAdapter {

    private ArrayList<LiveCourseData> lessonList;
    /**
     * Stores the negated course type from the constructor; it is only read when a row is tapped.
     */
    private int ctype;
    private Context mContext;

    public LiveCourseAdapter(Context context, ArrayList<LiveCourseData> mLessonList, int coursetype) {
        this.mContext = context;
        this.lessonList = mLessonList;
        // The sign is flipped here: a coursetype of 3 is stored and later sent as -3, and 0 stays
        // 0.
        this.ctype = -(coursetype);
    }

    public int getCount() {
        return lessonList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: reuses or inflates the view, writes every text field from the row's data, and
     * attaches the tap handler.
     */
    @SuppressLint("InflateParams") @SuppressWarnings("deprecation") public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.live_course, null);
            viewHolder.ivCourseImage = (ImageView) convertView.findViewById(R.id.iv_courseimage);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.courseBeginTime = (TextView) convertView.findViewById(R.id.tvcourse_time);
            viewHolder.courseEndTime = (TextView) convertView.findViewById(R.id.tvcourse_time1);
            viewHolder.courseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_mycouse_item);
            viewHolder.lessonHour = (TextView) convertView.findViewById(R.id.shijian);
            viewHolder.liveStatues = (TextView) convertView.findViewById(R.id.live_statues);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.courseName.setText(lessonList.get(position).getLessonName());

        // The image loader fetches the URL and sets it on the ImageView itself, so this call
        // returns before the picture appears.
        ImageLoader.getInstance().displayImage(lessonList.get(position).getLessonImg(), viewHolder.ivCourseImage);
        // Both times are shown as returned by the bean, each after a fixed label prefix, without
        // any parsing or formatting.
        viewHolder.courseBeginTime.setText("开始时间：" + lessonList.get(position).getBEGINTIME());
        viewHolder.courseEndTime.setText("结束时间：" + lessonList.get(position).getENDTIME());
        // Wraps the lesson hour in parentheses, so a value of 2 shows as (2).
        viewHolder.lessonHour.setText("(" + lessonList.get(position).getLessonHour() + ")");
        // The status is displayed as given by the bean, with no mapping to other text.
        viewHolder.liveStatues.setText(lessonList.get(position).getSTATUS());
        // Rebinding the listener per call keeps the captured position in step with the row a
        // recycled view now shows.
        viewHolder.courseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseDetailActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putString("lessonId", lessonList.get(position).getId());
                bundle.putString("lessonName", lessonList.get(position).getLessonName());
                // The flag is fixed at 2 for this list, and the coursetype sent is the negated
                // value held in ctype.
                bundle.putInt("flag", 2);
                bundle.putInt("coursetype", ctype);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Child views cached at inflation; browseamout is declared but no lookup in getView fills it.
     */
    class ViewHolder {
        ImageView ivCourseImage;
        RelativeLayout courseLayout;
        TextView courseName;
        TextView browseamout;
        TextView courseBeginTime;
        TextView courseEndTime;
        TextView lessonHour;
        TextView liveStatues;
    }
}
