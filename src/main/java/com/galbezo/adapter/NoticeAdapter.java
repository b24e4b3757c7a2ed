/*
 * Binds NoticeData entries to rows with a left content area and a right area of caller-chosen
 * width, as used by swipe-to-reveal lists. Tapping the left area opens a screen chosen by the
 * notice type string. Type 1 opens course details, 2 opens the main fragment activity, 3 and 4
 * open review screens with the user id, and any other type does nothing. Tapping the right area is
 * not handled here. It is forwarded with the row position to an optional onRightItemClickListener
 * set through setOnRightItemClickListener. Each row is inflated once and its children are cached
 * in a ViewHolder tag.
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
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.CourseDetailActivity1;
import com.galbezo.activity.ExamineCoursectivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.activity.PreCoursectivity;
import com.galbezo.bean.NoticeData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class NoticeAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<NoticeData> noticeList;
    /**
     * Width applied to the right area, in pixels since it is passed straight to LayoutParams.
     */
    private int mRightWidth = 0;
    /**
     * Passed to the type 3 and type 4 screens as the userid extra.
     */
    private String mUserId;

    public NoticeAdapter(Context context, ArrayList<NoticeData> data, int rightWidth, String userId) {
        this.mContext = context;
        this.noticeList = data;
        this.mRightWidth = rightWidth;
        this.mUserId = userId;
    }

    public int getCount() {
        return noticeList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.notice_item, null);
            viewHolder.examTitleName = (TextView) convertView.findViewById(R.id.exam_title);
            viewHolder.examDurationTime = (TextView) convertView.findViewById(R.id.exam_time);
            viewHolder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            viewHolder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Layout params are reapplied on every bind, so the left area fills the row while the
        // right area keeps the fixed width beside it.
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewHolder.item_left.setLayoutParams(lp1);
        // FILL_PARENT is the deprecated alias of MATCH_PARENT, which is why getView suppresses
        // deprecation warnings.
        LayoutParams lp2 = new LayoutParams(mRightWidth, LayoutParams.FILL_PARENT);
        viewHolder.item_right.setLayoutParams(lp2);
        viewHolder.examTitleName.setText(noticeList.get(position).getName());
        viewHolder.examDurationTime.setText(noticeList.get(position).getBeginTime());

        viewHolder.item_left.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The type is compared as a string, so only the exact values 1 to 4 select a
                // screen.
                if (noticeList.get(position).getNoticetype().equals("1")) {
                    Intent intentcourse = new Intent(mContext, CourseDetailActivity1.class);
                    Bundle bundle = new Bundle();
                    // For course notices the notice's typeid is sent as the lessonId, with flag
                    // and coursetype both 0.
                    bundle.putString("lessonId", noticeList.get(position).getTypeid());
                    bundle.putInt("flag", 0);
                    bundle.putInt("coursetype", 0);
                    intentcourse.putExtras(bundle);
                    mContext.startActivity(intentcourse);
                } else if (noticeList.get(position).getNoticetype().equals("2")) {
                    Intent intentgengxing = new Intent(mContext, FragmentMainActivity.class);
                    Bundle bundle1 = new Bundle();
                    // The flag goes out here as the string 20, while the course branch puts its
                    // flag as an int, so the receiver must read each with the matching type.
                    bundle1.putString("flag", "20");
                    intentgengxing.putExtras(bundle1);
                    mContext.startActivity(intentgengxing);
                } else if (noticeList.get(position).getNoticetype().equals("3")) {
                    // The intent is built with the application context but started through
                    // mContext.
                    Intent intentgengxin1 = new Intent(MyApplication.getmContext(), ExamineCoursectivity.class);
                    intentgengxin1.putExtra("userid", mUserId);
                    mContext.startActivity(intentgengxin1);
                } else if (noticeList.get(position).getNoticetype().equals("4")) {
                    Intent intentgengxin1 = new Intent(mContext, PreCoursectivity.class);
                    intentgengxin1.putExtra("userid", mUserId);
                    mContext.startActivity(intentgengxin1);
                }
            }
        });

        // The right area only reports the tap; whatever it does is decided by the registered
        // listener.
        viewHolder.item_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, right-area taps are silently ignored.
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Null until setOnRightItemClickListener is called; it can be set before or after the list is
     * shown, since it is read at click time.
     */
    private onRightItemClickListener mListener = null;

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for taps on a row's right area, given the tapped view and the row position.
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * Children cached at inflation; examLinearlayout is declared but getView never assigns it.
     */
    class ViewHolder {
        LinearLayout examLinearlayout;
        TextView examTitleName;
        TextView examDurationTime;
        RelativeLayout item_left;
        RelativeLayout item_right;
    }
}
