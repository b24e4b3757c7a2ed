/*
 * Shows pushed courses as rows of name, remote image, bracketed creation date and lesson hours,
 * from a list of PushCourseData. Each row is inflated only when no recycled view is offered, with
 * its children cached in a ViewHolder tag. Tapping a row opens CourseDetailActivity1 with the
 * lesson id and name, flag 2, and the course type given to the constructor, passed on unchanged.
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
import com.galbezo.bean.PushCourseData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

public class PushCourseAdapter extends BaseAdapter {

    private ArrayList<PushCourseData> lessonList;
    private Context mContext;
    /**
     * Passed through as given to the detail screen; unlike the live course list it is not negated.
     */
    private int courseType;

    public PushCourseAdapter(Context context, ArrayList<PushCourseData> mLessonList, int ctype) {
        this.mContext = context;
        this.lessonList = mLessonList;
        this.courseType = ctype;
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
     * Reuses or inflates the row, fills its texts and image from the row's data, and attaches the
     * tap handler.
     */
    @SuppressLint("InflateParams") public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.live_course2, null);
            viewHolder.ivCourseImage = (ImageView) convertView.findViewById(R.id.iv_courseimage);
            viewHolder.courseTime = (TextView) convertView.findViewById(R.id.tvcourse_time);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.courseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_mycouse_item);
            viewHolder.lessonHour = (TextView) convertView.findViewById(R.id.shijian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.courseName.setText(lessonList.get(position).getLessonName());
        // The loader fetches the URL and sets the ImageView on its own schedule, so the image can
        // appear after this method returns.
        ImageLoader.getInstance().displayImage(lessonList.get(position).getLessonImg(), viewHolder.ivCourseImage);

        // Show only the date part of the creation timestamp
        if (lessonList.get(position).getCreatedate() != null && !lessonList.get(position).getCreatedate().equals("")) {
            // Takes the text before the first space, so a date followed by a time shows only the
            // date; a value with no space is shown whole. A null or empty creation date leaves the
            // time view's text unchanged.
            viewHolder.courseTime.setText("[" + lessonList.get(position).getCreatedate().split(" ")[0] + "]");
        }

        // Wraps the lesson hour in parentheses, so 3 shows as (3).
        viewHolder.lessonHour.setText("(" + lessonList.get(position).getLessonHour() + ")");
        // A fresh listener per bind keeps the tapped row and the shown data in step when views are
        // recycled.
        viewHolder.courseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseDetailActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putString("lessonId", lessonList.get(position).getId());
                bundle.putString("lessonName", lessonList.get(position).getLessonName());
                bundle.putInt("flag", 2);
                bundle.putInt("coursetype", courseType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Child views found once at inflation; browseamout is declared but getView does not fill it.
     */
    class ViewHolder {
        ImageView ivCourseImage;
        RelativeLayout courseLayout;
        TextView courseName;
        TextView browseamout;
        TextView courseTime;
        TextView lessonHour;
    }
}
