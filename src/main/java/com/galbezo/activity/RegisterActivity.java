/*
 * Registration screen: on submit it checks the name, phone, password, repeat password, province
 * and company fields, posts them to the register endpoint, and closes once the server answers. The
 * province field is filled from a separate selection screen. Tapping the province row or text
 * opens SelectAceaActivity, and the choice comes back as a broadcast that the receiver registered
 * in initWidget writes into the field. The receiver is unregistered in onDestroy, so registration
 * and removal stay paired over the activity's life.
 */
package com.galbezo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class RegisterActivity extends BaseActivity{

	@BindView(id=R.id.title_text)
	TextView title_text;
	
	@BindView(id=R.id.username_edit)
	EditText username_eidt;
	/**
	 * Its text is sent as the phone parameter, and an empty value is reported as a missing phone
	 * number.
	 */
	@BindView(id=R.id.mailbox_textview)
	EditText mailbox_textview;
	@BindView(id=R.id.newpwd_editext)
	EditText newpwd_edittext;
	@BindView(id=R.id.repeatpwd_editext)
	EditText repeatpwd_edittext;
	@BindView(id=R.id.company_editext)
	EditText company_editext;
	
	/**
	 * Shows the chosen province; until a choice arrives it holds the placeholder text that submit
	 * validation treats as no province.
	 */
	@BindView(id = R.id.province_editext, click = true)
	TextView province_editext;
	@BindView(id = R.id.province_relativeLayout, click = true)
	RelativeLayout province_relativeLayout;
	
	@BindView(id = R.id.back, click = true)
	ImageView back;
	@BindView(id=R.id.btn_submit,click=true)
	Button btn_submit;
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_user);
	}
	@Override
	public void initWidget() {
		super.initWidget();
		title_text.setText(R.string.register);
		// Submit and both province views are wired to this activity so their taps reach
		// widgetClick.
		btn_submit.setOnClickListener(this);
		//province
		province_relativeLayout.setOnClickListener(this);
		province_editext.setOnClickListener(this);
		// Listens for the province-list change action, the broadcast through which the province
		// choice comes back; the matching unregisterReceiver call is in onDestroy.
		IntentFilter mintentFilter = new IntentFilter();
		mintentFilter.addAction("com.toyota.activity.provincelist.change");
		this.registerReceiver(provinceListReceiver, mintentFilter);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The stored userId, "0" when absent, is passed on to registerUserInfo.
			SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
			String session_key = settings.getString("sessionkey", "0");
			String userId = settings.getString("userId", "0");
			// Checks run in a fixed order and stop at the first failure, each showing one toast
			// and leaving the form as it is; for example, an empty name together with an empty
			// password reports only the name. Emptiness is tested on the raw text, so a field
			// holding only spaces passes.
			if(username_eidt.getText().toString().equals("")){
				ViewInject.toast("姓名不能为空");
				break;
			}else if(mailbox_textview.getText().toString().equals("")){
				ViewInject.toast("手机号码不能为空");
				break;
			}
			else if(newpwd_edittext.getText().toString().equals("")){
				ViewInject.toast("密码不能为空");
				break;
			}else if(province_editext.getText().toString().equals("所属省份")){
				ViewInject.toast("所属省份不能为空");
				break;
			}else if(company_editext.getText().toString().equals("")){
				ViewInject.toast("所属公司不能为空");
				break;
			}else if(repeatpwd_edittext.getText().toString().equals("")){
				ViewInject.toast(getResources().getString(R.string.please_input_repeatepwd));
				break;
			}else if(!newpwd_edittext.getText().toString().equals(repeatpwd_edittext.getText().toString())){
				ViewInject.toast(getResources().getString(R.string.pwd_confic));
				break;
			}
			// Name and both passwords are trimmed before sending; phone, province and company go
			// as typed.
			registerUserInfo(username_eidt.getText().toString().trim(),
											   mailbox_textview.getText().toString(),
											   newpwd_edittext.getText().toString().trim(),
											   repeatpwd_edittext.getText().toString().trim(),
											   userId,province_editext.getText().toString(),
											   company_editext.getText().toString());
			break;
		case R.id.back:
			finish();
			break;
		case R.id.province_relativeLayout://点击省份布局事件
			// Both province views open the same selection screen; the result comes back through
			// provinceListReceiver, not through an activity result.
			Intent intent = new Intent(this,SelectAceaActivity.class);
			startActivity(intent);
			
			break;
		case R.id.province_editext:
			Intent iwntent = new Intent(this,SelectAceaActivity.class);
			startActivity(iwntent);
			break;
		default:
			break;
		}		
		// The base handler runs after every case, including after finish() on back.
		super.widgetClick(v);
	}
	
	
	
	
	/**
	 * 注册用户
	 */
	private void registerUserInfo(String name,String phone,String newpwd,String repeatpwd,String userid,String province,String company){  
        // The name, trimmed password, phone and company go as given, while the province parameter
        // is looked up from the field's current text rather than from the province argument.
        HttpConfig config = new HttpConfig();
        config.cacheTime = 20000;
        final KJHttp kjh = new KJHttp(config);
        HttpParams params = new HttpParams(); 
        params.put("name", name);  
        params.put("password", newpwd);
        params.put("phone", phone);
        // Maps the displayed province name to an integer code; for example, 江苏省 sends province=1
        // and 甘肃省 sends 31. A name outside this chain adds no province parameter at all.
        if(province_editext.getText().toString().equals("江苏省")){
        	params.put("province", 1);
        }else if(province_editext.getText().toString().equals("北京市")){
        	params.put("province", 2);
        }else if(province_editext.getText().toString().equals("天津市")){
        	params.put("province", 3);
        }else if(province_editext.getText().toString().equals("上海市")){
        	params.put("province", 4);
        }else if(province_editext.getText().toString().equals("重庆市")){
        	params.put("province", 5);
        }else if(province_editext.getText().toString().equals("广东省")){
        	params.put("province", 6);
        }else if(province_editext.getText().toString().equals("浙江省")){
        	params.put("province", 7);
        }else if(province_editext.getText().toString().equals("福建省")){
        	params.put("province", 8);
        }else if(province_editext.getText().toString().equals("湖南省")){
        	params.put("province", 9);
        }else if(province_editext.getText().toString().equals("湖北省")){
        	params.put("province", 10);
        }else if(province_editext.getText().toString().equals("山东省")){
        	params.put("province", 11);
        }else if(province_editext.getText().toString().equals("辽宁省")){
        	params.put("province", 12);
        }else if(province_editext.getText().toString().equals("吉林省")){
        	params.put("province", 13);
        }else if(province_editext.getText().toString().equals("云南省")){
        	params.put("province", 14);
        }else if(province_editext.getText().toString().equals("四川省")){
        	params.put("province", 15);
        }else if(province_editext.getText().toString().equals("安徽省")){
        	params.put("province", 16);
        }else if(province_editext.getText().toString().equals("江西省")){
        	params.put("province", 17);
        }else if(province_editext.getText().toString().equals("黑龙江省")){
        	params.put("province", 18);
        }else if(province_editext.getText().toString().equals("河北省")){
        	params.put("province", 19);
        }else if(province_editext.getText().toString().equals("陕西省")){
        	params.put("province", 20);
        }else if(province_editext.getText().toString().equals("海南省")){
        	params.put("province", 21);
        }else if(province_editext.getText().toString().equals("河南省")){
        	params.put("province", 22);
        }else if(province_editext.getText().toString().equals("山西省")){
        	params.put("province", 23);
        }else if(province_editext.getText().toString().equals("内蒙古自治区")){
        	params.put("province", 24);
        }else if(province_editext.getText().toString().equals("广西壮族自治区")){
        	params.put("province", 25);
        }else if(province_editext.getText().toString().equals("贵州省")){
        	params.put("province", 26);
        }else if(province_editext.getText().toString().equals("宁夏回族自治区")){
        	params.put("province", 27);
        }else if(province_editext.getText().toString().equals("青海省")){
        	params.put("province", 28);
        }else if(province_editext.getText().toString().equals("新疆维吾尔族自治区")){
        	params.put("province", 29);
        }else if(province_editext.getText().toString().equals("西藏自治区")){
        	params.put("province", 30);
        }else if(province_editext.getText().toString().equals("甘肃省")){
        	params.put("province", 31);
        }
        // The company text travels under the tcomment key.
        params.put("tcomment", company);
        // The request is only sent when the trimmed passwords match; otherwise the mismatch toast
        // is shown.
        if(repeatpwd.equals(newpwd)){
        	kjh.post(
            		"http://203.0.113.10/app/login.do?method=reguser", params, 
            		new HttpCallBack() {
            			@Override
            			public void onSuccess(String t) {
            				super.onSuccess(t);
            				try {              
            					// Whatever the server reports, its msg value is toasted and the
            					// screen closes, with no status field checked. If the body is not
            					// JSON or lacks msg, the exception is printed and the screen stays
            					// open.
            					JSONObject jsonObj=new JSONObject(t);        										
            					ViewInject.toast(jsonObj.get("msg").toString());
            					finish();
            				} catch (Exception ex) {
            					ex.printStackTrace();
            				}
            			}   
            			@Override   
            			public void onFailure(int errorNo, String strMsg) {
            				// Network failures only reach the base handler, so no toast appears
            				// and the form stays filled.
            				super.onFailure(errorNo, strMsg);            				
            			} 
            		});
        }else{
        	ViewInject.toast(getResources().getString(R.string.pwd_confic));
        }
          
	}

	/**
	 * 省份列表的广播对象
	 */
	private BroadcastReceiver provinceListReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only what == 1 carries a province name; other values are ignored.
			int what = intent.getExtras().getInt("what");
			switch (what) {
			case 1:
			    province_editext.setText(intent.getExtras().getString("provincename"));
				
				break;
			default:
				break;

			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initWidget; the receiver writes to a view of this
		// activity, so it must not outlive it.
		this.unregisterReceiver(provinceListReceiver);
	}
}
