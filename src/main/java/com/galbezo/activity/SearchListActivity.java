/*
 * Shows users whose name matches the search key from the launching intent's key extra. initWidget
 * sends the key to the find-by-name endpoint, and the callback fills the list with
 * SeachFriendAdapter.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.SeachFriendAdapter;
import com.galbezo.bean.SearchFriendRetData;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class SearchListActivity extends KJActivity {

    @BindView(id = R.id.seach_list)
    ListView seach_list;

    @Override
    public void setRootView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seach);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The search starts as soon as the widgets are bound, so the list is empty until the
        // response arrives.
        searchFriendData(getIntent().getExtras().getString("key"));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    private void searchFriendData(String username) {
        HttpConfig config = new HttpConfig();
        KJHttp kjh = new KJHttp(config);
        HttpParams params = new HttpParams();
        params.put("userName", username);
        kjh.post("http://203.0.113.10/app/communicate.do?method=doFindUserInfoByName",
                params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Gson gson = new Gson();
                        SearchFriendRetData mSearchFriendRetData = new SearchFriendRetData();
                        mSearchFriendRetData = gson.fromJson(t, SearchFriendRetData.class);
                        // A response without a userList leaves the list with no adapter, so
                        // nothing is shown and no message appears.
                        if (mSearchFriendRetData.getUserList() != null) {
                            seach_list.setAdapter(new SeachFriendAdapter(SearchListActivity.this, mSearchFriendRetData.getUserList()));
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Failures only reach the base handler, and the screen stays empty.
                        super.onFailure(errorNo, strMsg);


                    }

                });
    }

}
