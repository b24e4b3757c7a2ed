/*
 * Loads every open lesson for one knowledge id and shows them in a list, with the title bar set
 * from the caller's name. The caller passes the id as the "cid" extra and the title as "cname".
 * initWidget sends the request, and the HTTP callback later fills the ListView through a
 * CourseAdapter. The stored user id and session key go along with the request, and the back button
 * only closes the page.
 */
package com.galbezo.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.CourseAdapter;
import com.galbezo.bean.CategoryCourseRetData;
import com.galbezo.util.CommonMethod;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/*第四个页面即课程数据列表页面*/
public class AllCourseForthActivity extends KJActivity {

    @BindView(id = R.id.title_text)
    TextView title_text;
    @BindView(id = R.id.csecondListView,click = false)
    ListView csecondListView;
    @BindView(click=true,id=R.id.back)
    ImageView back;

    @Override
    public void setRootView() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.course_secondmain);

    }

    /**
     * Both extras must be present, because getExtras() returns null when the launching intent
     * carried none and these lines would then throw. The request is asynchronous, so setting the
     * listener and title after starting it is fine.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        requestCategoryCourseData(getIntent().getExtras().getString("cid"));
        back.setOnClickListener(this);
        title_text.setText(getIntent().getExtras().getString("cname"));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void requestCategoryCourseData(String knowledgeId) {
        HttpConfig cfg = new HttpConfig();
        KJHttp kjh = new KJHttp(cfg);
        HttpParams params = new HttpParams();
        params.put("knowledgeId", knowledgeId);
        // A page size of 10000 asks for all lessons in one page; nothing here pages further.
        params.put("pageSize", 10000);

        // 取出保存的sessionkey
        SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Values that were never saved go out as the string "0" for both user id and token.
        String session_key = settings.getString("sessionkey", "0");
        String userId = settings.getString("userId", "0");
        params.put("userId", userId);
        params.put("tokenCode", session_key);

        kjh.post("http://203.0.113.10/app/lesson.do?method=doFindAllOpenLessons",
                params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        CategoryCourseRetData categoryData = new CategoryCourseRetData();
                        // The new instance only supplies the class that the JSON is parsed into,
                        // and the parse result replaces it.
                        categoryData = CommonMethod.fromJson(t, categoryData.getClass());

                        // Only a "success" status touches the list; any other status, an empty
                        // or non-JSON answer, or a failure, leaves it as it was.
                        if (categoryData != null && "success".equals(categoryData.getStatus())) {

                            if(categoryData.getLessonList() != null) {

                                csecondListView.setVisibility(View.VISIBLE);
                                csecondListView.setAdapter(new CourseAdapter(AllCourseForthActivity.this,
                                        categoryData.getLessonList()));
                            }
                            else{

                                // A success with no lesson list hides the list view rather than
                                // showing it empty.
                                csecondListView.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // A failed request only runs the base handler; no message is shown and the
                        // list stays as it was.
                        super.onFailure(errorNo, strMsg);

                    }
                });
    }

}
