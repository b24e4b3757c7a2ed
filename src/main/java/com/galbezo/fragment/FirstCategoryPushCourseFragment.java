/*
 * Shows a course screen with three tabs, self, push and live, whose current choice is kept in
 * judgeUI as 0, 1 or 2, and each tab fills the one shared ListView from a different request.
 * onCreateView finds the views, starts the knowledge-category request and marks tab 1 as current.
 * onActivityCreated then paints the tab highlight from judgeUI, which works only because the views
 * already exist by then. A tab click is ignored when that tab is already current; otherwise it
 * repaints the header and fires the matching request. Every response callback parses JSON through
 * CommonMethod.fromJson and replaces the ListView adapter only on status "success".
 */
package com.galbezo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.AllCourseSecondActivity;
import com.galbezo.adapter.CourseAdapter;
import com.galbezo.adapter.LiveCourseAdapter;
import com.galbezo.adapter.SelfCourseAdapter;
import com.galbezo.bean.CategoryCourseRetData;
import com.galbezo.bean.KnowledgeListData;
import com.galbezo.bean.KnowledgeTypeData;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.bean.LiveCourseRetData;
import com.galbezo.bean.SelfCourseRetData;
import com.galbezo.util.CommonMethod;
import com.galbezo.view.CourseCategoryPopWindow;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class FirstCategoryPushCourseFragment extends Fragment {
    ListView courseListView;
    TextView selfCourseTextView;
    TextView pushCourseTextView;
    TextView liveCourseTextView;
    @BindView(id = R.id.tv_select_coursecategory)
    TextView categoryName;
    ImageView select_categroy;
    ImageView iv_allcourse_select;
    ImageView iv_selfcourse_select;
    ImageView iv_pushcourse_select;
    public static String cateId;
    CourseCategoryPopWindow courseCategoryPopupWindow;
    public static ArrayList<KnowledgeListData> knowledgeList;
    /**
     * Current tab: 0 self courses, 1 push/category list, 2 live courses; the click listeners
     * compare against it to skip reloading the tab already shown.
     */
    int judgeUI = 0;
    /**
     * Category icons for ChooseCategoryAdapter, picked by row position modulo the array length, so
     * the twelve entries repeat for longer lists.
     */
    private int[] resIds = {R.drawable.c1, R.drawable.c2, R.drawable.c4, R.drawable.c5, R.drawable.c6,
            R.drawable.c8, R.drawable.c9, R.drawable.c1, R.drawable.c2,
            R.drawable.c12, R.drawable.c5, R.drawable.c8};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has assigned the views, so the calls inside cannot hit null
        // fields; judgeUI is 1 at this point, so the push tab is the one highlighted.
        showSelectedTab();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_main1, container, false);
        courseListView = (ListView) view.findViewById(R.id.courseListView);
        selfCourseTextView = (TextView) view.findViewById(R.id.selfcourse_textview);
        pushCourseTextView = (TextView) view.findViewById(R.id.pushcourse_textview);
        liveCourseTextView = (TextView) view.findViewById(R.id.livecourse_textview);
        categoryName = (TextView) view.findViewById(R.id.tv_select_coursecategory);
        select_categroy = (ImageView) view.findViewById(R.id.iv_category_drawable);
        iv_allcourse_select = (ImageView) view.findViewById(R.id.iv_allcourse_select);
        iv_selfcourse_select = (ImageView) view.findViewById(R.id.iv_selfcourse_select);
        iv_pushcourse_select = (ImageView) view.findViewById(R.id.iv_pushcourse_select);
        courseListView.setVisibility(View.VISIBLE);
        requestAllCourseData();
        // The first load is the category list, so judgeUI is set to 1 to match; left at 0, the
        // header would highlight the self tab and a tap on the push tab would reload instead of
        // being skipped.
        judgeUI = 1;
        selfCourseTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeUI is updated before the request starts, so a second quick tap on the same
                // tab is ignored rather than sending a duplicate request.
                if (judgeUI != 0) {
                    judgeUI = 0;
                    selectSelfCourse();
                    requestSelfCourseData();
                }
            }
        });
        pushCourseTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeUI != 1) {
                    judgeUI = 1;
                    selectPushCourse();
                    requestAllCourseData();
                }
            }
        });
        liveCourseTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeUI != 2) {
                    judgeUI = 2;
                    selectLiveCourse();
                    requestLiveCourseData();
                }
            }
        });
        return view;
    }

    /**
     * Paints the header for whatever judgeUI holds, and each branch matches one of the selectX
     * methods below; a value outside 0 to 2 leaves the header unchanged.
     */
    private void showSelectedTab() {
        if (judgeUI == 0) {
            selfCourseTextView.setTextColor(getResources().getColor(R.color.selected));
            pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            // Indicators do not pair with tabs by name: self shows iv_allcourse_select, push shows
            // iv_selfcourse_select and live shows iv_pushcourse_select.
            iv_allcourse_select.setVisibility(View.VISIBLE);
            iv_selfcourse_select.setVisibility(View.GONE);
            iv_pushcourse_select.setVisibility(View.GONE);
        } else if (judgeUI == 1) {
            pushCourseTextView.setTextColor(getResources().getColor(R.color.selected));
            selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            iv_allcourse_select.setVisibility(View.GONE);
            iv_selfcourse_select.setVisibility(View.VISIBLE);
            iv_pushcourse_select.setVisibility(View.GONE);
        } else if (judgeUI == 2) {
            liveCourseTextView.setTextColor(getResources().getColor(R.color.selected));
            pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
            iv_allcourse_select.setVisibility(View.GONE);
            iv_selfcourse_select.setVisibility(View.GONE);
            iv_pushcourse_select.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same header state as the judgeUI 0 branch of showSelectedTab, applied directly from the
     * click handler.
     */
    private void selectSelfCourse() {
        selfCourseTextView.setTextColor(getResources().getColor(R.color.selected));
        pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        iv_allcourse_select.setVisibility(View.VISIBLE);
        iv_selfcourse_select.setVisibility(View.GONE);
        iv_pushcourse_select.setVisibility(View.GONE);
    }

    /**
     * Same header state as the judgeUI 1 branch of showSelectedTab.
     */
    private void selectPushCourse() {
        pushCourseTextView.setTextColor(getResources().getColor(R.color.selected));
        selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        liveCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        iv_allcourse_select.setVisibility(View.GONE);
        iv_selfcourse_select.setVisibility(View.VISIBLE);
        iv_pushcourse_select.setVisibility(View.GONE);
    }

    /**
     * Same header state as the judgeUI 2 branch of showSelectedTab.
     */
    private void selectLiveCourse() {
        liveCourseTextView.setTextColor(getResources().getColor(R.color.selected));
        pushCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        selfCourseTextView.setTextColor(getResources().getColor(R.color.plugin_camera_black));
        iv_allcourse_select.setVisibility(View.GONE);
        iv_selfcourse_select.setVisibility(View.GONE);
        iv_pushcourse_select.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the knowledge categories with a GET that sends no parameters, and shows them through
     * ChooseCategoryAdapter, whose rows open AllCourseSecondActivity; a fresh KJHttp with a
     * default config is built on every call.
     */
    public void requestAllCourseData() {
        // 配置请求对象
        HttpConfig config = new HttpConfig();
        KJHttp kjh = new KJHttp(config);
        // 新建请求参数
        HttpParams params = new HttpParams();
        kjh.get("http://203.0.113.10/app/exam.do?method=getKnowledgeList", params,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KnowledgeTypeRetData allCourseRetData = new KnowledgeTypeRetData();
                        allCourseRetData = CommonMethod.fromJson(t, KnowledgeTypeRetData.class);
                        // If fromJson returns null, status stays null and the constant-first
                        // comparison below is false, so nothing on screen changes instead of a
                        // NullPointerException being thrown.
                        String status = allCourseRetData == null ? null : allCourseRetData.getStatus();
                        if ("success".equals(status)) {
                            // A success with no list hides the ListView; a non-success status
                            // leaves whatever adapter and visibility were already there.
                            if (allCourseRetData.getList() != null) {
                                courseListView.setVisibility(View.VISIBLE);
                                courseListView.setAdapter(new ChooseCategoryAdapter(getActivity(), allCourseRetData.getList()));
                            } else {
                                courseListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failures are only passed to the base callback, so the list keeps its
                    // previous content.
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }


    /**
     * Lists KnowledgeTypeData rows with a name and a cycling icon; getItem and getItemId both
     * return the position, not the data object, and mList must not be null because getCount reads
     * its size.
     */
    class ChooseCategoryAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<KnowledgeTypeData> mList;
        /**
         * Row whose name is drawn in the popu_select color; -1 means no row, and the value changes
         * only through setSelectedPosition.
         */
        private int selectedPosition = -1;

        @Override
        public int getCount() {
            return mList.size();
        }

        public ChooseCategoryAdapter(Context context,
                                     ArrayList<KnowledgeTypeData> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            HolderView holder;
            // View-holder reuse: a recycled row keeps its child views in its tag, so findViewById
            // runs only when a new row is inflated.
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
            holder.chooseCircleName.setText(mList.get(position)
                    .getName());
            // Example: position 13 gives 13 % 12 = 1, so the second entry of resIds is used.
            holder.categoryImage.setImageResource(resIds
                    [position % resIds.length]);
            // Both branches set the text color because a recycled row may still carry the other
            // state; only the unselected branch resets the background.
            if (selectedPosition == position) {
                holder.chooseCircleName.setTextColor(mContext.getResources()
                        .getColor(R.color.popu_select));
            } else {
                holder.layoutItem.setBackgroundColor(Color.TRANSPARENT);
                holder.chooseCircleName.setTextColor(mContext.getResources()
                        .getColor(R.color.black_light));
            }
            // The listener is replaced on every bind, so the captured position always matches the
            // row currently shown.
            holder.layoutItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            AllCourseSecondActivity.class);
                    Bundle bundle = new Bundle();
                    // The category's id and name travel as the cid and cname extras; startActivity
                    // here is the enclosing fragment's, reached through the inner class.
                    bundle.putString("cid", mList.get(position).getId());
                    bundle.putString("cname", mList.get(position).getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views in the row's tag, so getView can rebind a recycled row without
     * looking the views up again.
     */
    class HolderView {
        TextView chooseCircleName;
        ImageView categoryImage;
        LinearLayout layoutItem;
    }

    /**
     * Fetches lessons of type 0 with userId and the session key read from the userInfo
     * preferences, each defaulting to "0" when absent. It clears the KJHttp cache before posting,
     * and pageSize 10000 asks for all lessons in a single page.
     */
    public void requestSelfCourseData() {
        SharedPreferences settings = getActivity().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        String session_key = settings.getString("sessionkey", "0");
        String userId = settings.getString("userId", "0");
        // 配置请求对象
        HttpConfig config = new HttpConfig();
        KJHttp kjh = new KJHttp(config);
        kjh.cleanCache();
        // 新建请求参数
        HttpParams params = new HttpParams();
        params.put("type", 0);
        params.put("userId", userId);
        params.put("tokenCode", session_key);
        params.put("pageSize", 10000);
        kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonsByType",
                params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        SelfCourseRetData selfCourseRetData = new SelfCourseRetData();
                        selfCourseRetData = CommonMethod.fromJson(t, SelfCourseRetData.class);
                        String status = selfCourseRetData == null ? null : selfCourseRetData.getStatus();
                        if ("success".equals(status)) {
                            if (selfCourseRetData.getLessonList() != null) {
                                courseListView.setVisibility(View.VISIBLE);
                                // The third argument is the same type value, 0, that was sent in
                                // the request.
                                courseListView.setAdapter(new SelfCourseAdapter(getActivity(), selfCourseRetData.getLessonList(), 0));
                            } else {
                                courseListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }

    /**
     * Same endpoint as requestSelfCourseData, but with type 2 and without tokenCode or a cache
     * clear; results go to LiveCourseAdapter, again with the type as its third argument.
     */
    private void requestLiveCourseData() {
        String userId = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "0");
        // 配置请求对象
        HttpConfig config = new HttpConfig();
        KJHttp kjh = new KJHttp(config);
        // 新建请求参数
        HttpParams params = new HttpParams();
        params.put("type", 2);
        params.put("userId", userId);
        params.put("pageSize", 10000);
        kjh.post("http://203.0.113.10/app/lesson.do?method=doFindLessonsByType", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LiveCourseRetData liveCourseRetData = new LiveCourseRetData();
                liveCourseRetData = CommonMethod.fromJson(t, LiveCourseRetData.class);
                String status = liveCourseRetData == null ? null : liveCourseRetData.getStatus();
                if ("success".equals(status)) {
                    if (liveCourseRetData.getLessonList() != null) {
                        courseListView.setVisibility(View.VISIBLE);
                        courseListView.setAdapter(new LiveCourseAdapter(getActivity(), liveCourseRetData.getLessonList(), 2));
                    } else {
                        courseListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Loads the first page of open lessons for one knowledge id into CourseAdapter. Unlike the
     * other requests it sets config.cacheTime to 20000, so KJHttp may answer repeated calls from
     * its cache.
     */
    public void requestCategoryCourseData(String knowledgeId) {
        HttpConfig config = new HttpConfig();
        config.cacheTime = 20000;
        KJHttp kjh = new KJHttp(config);
        HttpParams params = new HttpParams();
        params.put("knowledgeId", knowledgeId);
        params.put("pageNo", 1);
        kjh.post("http://203.0.113.10/app/lesson.do?method=doFindAllOpenLessons", params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        CategoryCourseRetData categoryCourseRetData = new CategoryCourseRetData();
                        categoryCourseRetData = CommonMethod.fromJson(t, CategoryCourseRetData.class);
                        String status = categoryCourseRetData == null ? null : categoryCourseRetData.getStatus();
                        if ("success".equals(status)) {
                            if (categoryCourseRetData.getLessonList() != null) {
                                courseListView.setVisibility(View.VISIBLE);
                                courseListView.setAdapter(new CourseAdapter(getActivity(), categoryCourseRetData.getLessonList()));
                            } else {
                                courseListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                }
        );
    }
}
