/*
 * Shows a QR code image on a portrait screen without a title bar. initWidget decodes the bundled
 * vn_qcode drawable into qcode_img and wires the fanhui image to close the activity. Closing is
 * the only action: a click on the image reaches widgetClick but falls to the default branch.
 */
package com.galbezo.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;

/**
 * 显示自己的二维码界面
 * 
 */
public class MyErWeiQcodeActivity extends KJActivity {
	@BindView(click = true, id = R.id.fanhui)
	ImageView fanhui;

	@BindView(id = R.id.title)
	RelativeLayout title;
	@BindView(id = R.id.title_text)
	TextView title_text;
	@BindView(click = true, id = R.id.qcode_img)
	ImageView qcode_img;
	private SharedPreferences share;
	Bitmap qcodeBitmap;
	KJBitmap kjb = new KJBitmap();

	@SuppressLint("DefaultLocale")
	@Override
	public void setRootView() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_qcode_show);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initWidget() {
		share = getSharedPreferences("userInfo", MODE_PRIVATE);
		// This listener finishes the activity directly; widgetClick also handles the same id by
		// finishing.
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The image comes from the app's own resources, not the network, and is decoded again each
		// time initWidget runs.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.vn_qcode);
		qcode_img.setImageBitmap(bitmap);
		super.initWidget();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		default:
			break;
		}
	}

}
