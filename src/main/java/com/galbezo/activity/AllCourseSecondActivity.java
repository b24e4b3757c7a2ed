/*
 * Fetches the knowledge list under the id passed as the "cid" extra and shows it through a
 * SecondCourseTypeAdapter, titled with the "cname" extra. initWidget starts the request, and the
 * callback fills or hides the ListView once the answer comes back. Unlike the lesson-list page,
 * this page sends no user id or token.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.SecondCourseTypeAdapter;
import com.galbezo.bean.KnowledgeTypeRetData;
import com.galbezo.util.CommonMethod;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/*第二个页面即课程类别的页面*/
public class AllCourseSecondActivity extends KJActivity {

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

    @Override
    public void initWidget() {
        super.initWidget();
        // getExtras() is null when the intent carried no extras, so callers must always put both
        // "cid" and "cname".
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
        params.put("id", knowledgeId);
        // The id goes out as "id", and a page size of 10000 asks for the whole list in one page.
        params.put("pageSize", 10000);

        kjh.post("http://203.0.113.10/app/exam.do?method=getKnowledgeList",
                params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KnowledgeTypeRetData thirdData = new KnowledgeTypeRetData();
                        // The new instance only supplies the class to parse into. A null result or
                        // any status other than "success" leaves the list untouched.
                        thirdData = CommonMethod.fromJson(t, thirdData.getClass());

                        if (thirdData != null && "success".equals(thirdData.getStatus())) {

                            if(thirdData.getList() != null) {

                                csecondListView.setVisibility(View.VISIBLE);
                                csecondListView.setAdapter(new SecondCourseTypeAdapter(AllCourseSecondActivity.this,
                                        thirdData.getList()));
                            }
                            else{

                                // A success without a list hides the list view.
                                csecondListView.setVisibility(View.GONE);
                            }

                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Failures are not reported to the user; the list stays as it was.
                        super.onFailure(errorNo, strMsg);

                    }
                });
    }

}
