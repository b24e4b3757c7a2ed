/*
 * Shows the answer layout under a fixed title string and closes when the back arrow is tapped. It
 * sends no request and reads no extras.
 */
package com.galbezo.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.R;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class AnswerQuestionActivity extends KJActivity {

    @BindView(click=true,id=R.id.back)
    ImageView back;			//返回按钮
    @BindView(id = R.id.title_text)     //抬头标题标签
            TextView title_text;

    public void setRootView() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_answer_question);

    }

    // 初始化控件
    public void initWidget() {
        super.initWidget();
        title_text.setText(R.string.answer);
        back.setOnClickListener(this);
    }

    /**
     * The switch runs before the base handler, so finish() has already been requested when
     * super.widgetClick is called.
     */
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
        super.widgetClick(v);
    }

}
