/*
 * Lists the videos stored by VideoDaoImpl and lets the user delete one through the item's
 * right-side action. Deleting reads the stored list again, removes the entry by video name, and
 * attaches a fresh adapter built from the new list.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.adapter.VideoAdapter;
import com.galbezo.bean.VideoDaoImpl;
import com.galbezo.bean.VideoData;
import com.galbezo.util.MyApplication;
import com.galbezo.view.CollectListView;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class CourseCacheActivity extends KJActivity {

    /*** 回退按钮 */
    @BindView(click=true,id=R.id.back)
    ImageView back;
    /*02抬头*/
    @BindView(id = R.id.title_text)
    TextView title_text;

    @BindView(id=R.id.cacheListView)
    CollectListView cacheListView;

    /**
     * Video model
     */
    private VideoData mVideoData;

    /**
     * 数据访问层
     */
    private VideoDaoImpl mVideoDaoImpl;

    /**
     * Video适配器
     */
    public VideoAdapter mVideoAdapter;
    @Override
    public void setRootView() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.course_cache);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        back.setOnClickListener(this);
        title_text.setText("课程缓存");


        mVideoData = new VideoData();
        mVideoDaoImpl = new VideoDaoImpl(MyApplication.getmContext());
        // The list view's right-view width is passed to the adapter along with the stored videos.
        mVideoAdapter = new VideoAdapter(CourseCacheActivity.this, mVideoDaoImpl.find(), cacheListView.getRightViewWidth());
        cacheListView.setAdapter(mVideoAdapter);

        mVideoAdapter.setOnRightItemClickListener(new VideoAdapter.onRightItemClickListener(){

            @Override
            public void onRightItemClick(View v, int position) {
                // position indexes into a freshly read list, so it relies on find() returning
                // videos in the same order as the list on screen. An empty store does nothing.
                if(mVideoDaoImpl.find().size() > 0){
                    mVideoDaoImpl.deleteVideoName(mVideoDaoImpl.find().get(position).getVideoName());
                    // The adapter is rebuilt so the deleted video leaves the list.
                    mVideoAdapter = new VideoAdapter(CourseCacheActivity.this,mVideoDaoImpl.find(),cacheListView.getRightViewWidth() );
                    // The new adapter gets this same listener, so later deletes keep working after
                    // the swap.
                    mVideoAdapter.setOnRightItemClickListener(this);
                    cacheListView.setAdapter(mVideoAdapter);

                }
            }
        });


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

}
