/*
 * Lists exams in a ListView. Each row shows the title, a date range, a pass or fail label and
 * score text, and has click handlers to retake the exam or view the paper. getView reuses row
 * views through a ViewHolder stored as the view tag, then rebinds every field from examList at
 * that position. The getFullMark value is used as the achieved score: 0 counts as no score, 100 as
 * full marks, and a value below passMark as failing. MARK_STATUS "1" decides whether the number is
 * shown or replaced by a "score not published" text.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.PaperH5DetailActivity;
import com.galbezo.activity.UnitedthePapersActivity;
import com.galbezo.bean.AllExamsData;
import com.galbezo.util.MyApplication;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;

public class ExaminationAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference and read on every bind and every click, so changes to the list show up on
     * the next getView.
     */
    ArrayList<AllExamsData> examList;

    public ExaminationAdapter(Context applicationContext, ArrayList<AllExamsData> list) {
        this.mContext = applicationContext;
        this.examList = list;
    }

    @Override
    public int getCount() {
        return examList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use of a row inflates it and caches its subviews in a holder. Recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates through the application-level context from MyApplication, not mContext, and
            // with no parent.
            convertView = LayoutInflater.from(MyApplication.getmContext()).inflate(R.layout.examination_item, null);
            holder.examLinearlayout = (LinearLayout) convertView.findViewById(R.id.exam_titleLinearlayout);
            holder.examTitleName = (TextView) convertView.findViewById(R.id.exam_title);
            holder.examDurationTime = (TextView) convertView.findViewById(R.id.exam_time);
            holder.examScore = (TextView) convertView.findViewById(R.id.score);
            holder.look_exam = (TextView) convertView.findViewById(R.id.look_exam);
            holder.scoreDesc = (TextView) convertView.findViewById(R.id.score_desc);
            holder.score_detail = (TextView) convertView.findViewById(R.id.score_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The score is truncated to int before comparing with "0", so a score of 0.5 becomes 0 and
        // hides the view link.
        if(!String.valueOf((int) examList.get(position).getFullMark()).equals("0")){
            holder.look_exam.setVisibility(View.VISIBLE);
        }else {
            holder.look_exam.setVisibility(View.GONE);
        }
        holder.examTitleName.setText(examList.get(position).getTitle());
        // Keeps only the text before the first space of each timestamp, so a value "X Y" becomes
        // "X", joined with "---".
        holder.examDurationTime.setText(examList.get(position).getEntertimeBegin().split(" ")[0] + "---" +examList.get(position).getEntertimeEnd().split(" ")[0]);
        // The casts truncate: a score of 59.9 becomes 59 for every comparison below.
        int fullMark = (int) examList.get(position).getFullMark();
        int passMark = (int) examList.get(position).getPassMark();
        if (!String.valueOf(fullMark).equals("0")) {
            // 100 is checked before the pass-mark comparison, so a full score is always labelled
            // passed, whatever passMark is.
            if (String.valueOf(fullMark).equals("100")) {
                if(examList.get(position).getMARK_STATUS().equals("1")){
                    // Shows the raw double, for example "100.0", rather than the truncated int.
                    holder.score_detail.setText(String.valueOf(examList.get(position).getFullMark()));
                    holder.examScore.setText("已通过");
                }else{
                    holder.score_detail.setText("成绩未发布");
                    holder.examScore.setText("已通过");
                }
            } else if (fullMark < passMark) {
                // For example, a score of 50 with a pass mark of 60 lands here and is labelled not
                // passed.
                if(examList.get(position).getMARK_STATUS().equals("1")){
                    holder.score_detail.setText(String.valueOf(examList.get(position).getFullMark()));
                    holder.examScore.setText("未通过");
                }else {
                    holder.score_detail.setText("成绩未发布");
                    holder.examScore.setText("未通过");
                }
            } else {
                // For example, 70 with a pass mark of 60 is labelled passed, and so is a score
                // exactly equal to the pass mark.
                if(examList.get(position).getMARK_STATUS().equals("1")){
                    holder.score_detail.setText(String.valueOf(examList.get(position).getFullMark()));
                    holder.examScore.setText("已通过");
                }else {
                    holder.score_detail.setText("成绩未发布");
                    holder.examScore.setText("已通过");
                }
            }
        } else {
            // A zero score is labelled not passed and shown as "0", whatever MARK_STATUS is.
            holder.examScore.setText("未通过");
            holder.score_detail.setText(String.valueOf(0));
        }
        // A new listener is set on every bind and replaces any earlier one on a recycled row. It
        // captures this call's final position.
        holder.examLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retake is only considered while the attempts used stay below the allowed
                // count. Otherwise a toast says the attempt limit was exceeded.
                if (examList.get(position).getYetjoincount() < examList.get(position).getJoinCount()) {
                    int fullMark = (int) examList.get(position).getFullMark();
                    int passMark = (int) examList.get(position).getPassMark();
                    // The score is recomputed from the list at click time. 100 does nothing, and a
                    // score from the pass mark up to 99 also falls through with no action.
                    if (String.valueOf(fullMark).equals("100")) {
                        // full score: no retake
                    } else if (String.valueOf(fullMark).equals("0") || (fullMark) < passMark) {
                        // The retake screen receives the exam id and title under the keys "examId"
                        // and "examTitle".
                        Intent intent = new Intent(mContext, UnitedthePapersActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("examId", examList.get(position).getExamId());
                        bundle.putString("examTitle", examList.get(position).getTitle());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    ViewInject.toast("超出允许考试次数");
                }
            }
        });
        holder.look_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaperH5DetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the exam id under the key "examid" (lowercase i),
                // unlike the key used for the retake screen.
                bundle.putString("examid",examList.get(position).getExamId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's subviews, found once at inflation, so rebinding avoids repeated
     * findViewById lookups.
     */
    class ViewHolder {
        LinearLayout examLinearlayout;
        TextView examTitleName;
        TextView look_exam;
        TextView examDurationTime;
        TextView examScore;
        TextView scoreDesc;
        TextView score_detail;
    }

}
