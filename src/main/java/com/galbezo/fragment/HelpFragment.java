/*
 * Shows a help screen with two tabs that share one ListView: judgeUI 0 lists question categories
 * and 1 lists knowledge categories. onCreateView only wires the tab clicks, and onActivityCreated
 * then paints the header for tab 0 and loads its data once the views exist. A click on a different
 * tab sets judgeUI first, because HelpCenterTopClick reads it to pick the highlight, and then
 * fires that tab's request. Responses are parsed with Gson and replace the adapter only when a
 * list comes back; otherwise the previous rows stay.
 */
package com.galbezo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.KnowledgeListAdapter;
import com.galbezo.adapter.QuestionCategoryListAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.bean.QuestionCategoryRetData;
import com.galbezo.view.CourseCategoryPopWindow;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;

public class HelpFragment extends Fragment {
    ListView courseListView;
    TextView tv_commonproblem;
    TextView tv_onlineqa;
    TextView categoryName;
    ImageView select_categroy;
    ImageView iv_allcourse_select;
    ImageView iv_selfcourse_select;
    public static String cateId;
    CourseCategoryPopWindow courseCategoryPopupWindow;
    /**
     * Starts at 0 to match the common-problem data that onActivityCreated loads first.
     */
    int judgeUI = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_main, container, false);
        courseListView = (ListView) view.findViewById(R.id.courseListView);
        tv_commonproblem = (TextView) view.findViewById(R.id.tv_problem);
        tv_onlineqa = (TextView) view.findViewById(R.id.tv_onlineqa);
        categoryName = (TextView) view.findViewById(R.id.tv_select_coursecategory);
        select_categroy = (ImageView) view.findViewById(R.id.iv_category_drawable);
        iv_allcourse_select = (ImageView) view.findViewById(R.id.iv_allcourse_select);
        iv_selfcourse_select = (ImageView) view.findViewById(R.id.iv_selfcourse_select);
        courseListView.setVisibility(View.VISIBLE);
        tv_commonproblem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing; judgeUI must change before
                // HelpCenterTopClick runs, since that method reads it.
                if (judgeUI != 0) {
                    judgeUI = 0;
                    HelpCenterTopClick();
                    requestCommonProblemData();
                }
            }
        });
        tv_onlineqa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeUI != 1) {
                    judgeUI = 1;
                    HelpCenterTopClick();
                    requestOnlineQAData();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        HelpCenterTopClick();
        requestCommonProblemData();
        super.onActivityCreated(savedInstanceState);
    }

    // 问题分类
    private void requestCommonProblemData() {
        // GET with no parameters; unlike requestOnlineQAData it does not check the status field,
        // only whether the category list is null, and a null list leaves the old adapter in place.
        new KJHttp(new HttpConfig()).get("http://203.0.113.10/app/knowledgeAsk.do?method=doFindQuestionCategory",
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        QuestionCategoryRetData data = new Gson().fromJson(response, QuestionCategoryRetData.class);
                        if (data.getQuestionCategoryList() != null) {
                            courseListView.setAdapter(new QuestionCategoryListAdapter(getActivity(),
                                    data.getQuestionCategoryList()));
                        }
                    }
                });
    }

    // 在线问答
    private void requestOnlineQAData() {
        // Same category endpoint that FirstCategoryPushCourseFragment uses, shown here through
        // KnowledgeListAdapter; a reply needs both a success status and a non-null list to replace
        // the rows.
        new KJHttp(new HttpConfig()).get("http://203.0.113.10/app/exam.do?method=getKnowledgeList",
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        KnowledgeTypeRetData data = new Gson().fromJson(response, KnowledgeTypeRetData.class);
                        if (data.getStatus().equals("success") && data.getList() != null) {
                            courseListView.setAdapter(new KnowledgeListAdapter(getActivity(), data.getList()));
                        }
                    }
                });
    }

    /**
     * Sets tab colors and indicator visibility from judgeUI; the value 2 clears both highlights,
     * and none of the shown clicks set it.
     */
    private void HelpCenterTopClick() {
        if (judgeUI == 0) {
            tv_commonproblem.setTextColor(getResources().getColor(
                    R.color.selected));
            tv_onlineqa.setTextColor(getResources().getColor(
                    R.color.plugin_camera_black));
            iv_allcourse_select.setVisibility(View.VISIBLE);
            iv_selfcourse_select.setVisibility(View.GONE);
        } else if (judgeUI == 1) {
            tv_onlineqa.setTextColor(getResources().getColor(
                    R.color.selected));
            tv_commonproblem.setTextColor(getResources().getColor(
                    R.color.plugin_camera_black));
            iv_allcourse_select.setVisibility(View.GONE);
            iv_selfcourse_select.setVisibility(View.VISIBLE);
        } else if (judgeUI == 2) {
            tv_onlineqa.setTextColor(getResources().getColor(
                    R.color.plugin_camera_black));
            tv_commonproblem.setTextColor(getResources().getColor(
                    R.color.plugin_camera_black));
            iv_allcourse_select.setVisibility(View.GONE);
            iv_selfcourse_select.setVisibility(View.GONE);
        }
    }
}
