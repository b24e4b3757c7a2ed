/*
 * Lets the user pick a province from a district list read from the Districts.json asset, then
 * reports the choice by broadcast and closes. All districts are parsed once into sourcelist. The
 * level on screen is Dislist, which holds the entries whose ParentID equals a given parent id,
 * with 0 giving the top level. Type records which level is showing. Item clicks act only at the
 * province level, while back() steps from area to city to province and then finishes.
 */
package com.galbezo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbezo.R;
import com.galbezo.adapter.Aceadaper;
import com.galbezo.bean.Districts;
import com.galbezo.util.FileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.ui.BindView;

public class SelectAceaActivity extends BaseActivity{

	@BindView(id = R.id.titlebar_img_back, click = true)
	ImageView back;
	
	@BindView(id = R.id.titlebar_text_title)
	TextView title_text;
	
	@BindView(id=R.id.arce_list)
	ListView arce_list;
	
	Aceadaper adapter;
	
	List<Districts> Dislist;
	List<Districts> sourcelist;
	
	/**
	 * Current level, one of Province, City or Area declared below; initWidget starts it at
	 * Province.
	 */
	int Type;
	
	private ProgressDialog progressDialog;
	private KJHttp kjh;
	
	@Override
	public void setRootView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_acea);
	}
	
	@Override
	public void initData() {
		HttpConfig config = new HttpConfig();
		kjh = new KJHttp(config);
		back.setImageResource(R.drawable.fanhui);
		
		// The whole district tree is loaded here, before initWidget builds the adapter from
		// Dislist.
		String ret = FileUtils.getFromAssets(this, "Districts.json");
		Gson gson = new Gson();
		Type type = new TypeToken<List<Districts>>() {
		}.getType();
		sourcelist = gson.fromJson(ret, type);
		
		Dislist = getNextObjlist(0,sourcelist);
		
		super.initData();
	}
	/**
	 * Scans the list once and keeps the input order. An id with no children, or an empty input,
	 * gives an empty list. Example: with id 0 only the entries whose ParentID is 0 are kept, and
	 * this activity shows those as provinces.
	 */
	List<Districts> getNextObjlist(int id,List<Districts> districts){
		
		 List<Districts>list=new ArrayList<>();
		
		 for(int i=0;i<districts.size();i++){
			 if(districts.get(i).ParentID==id){
				 list.add(districts.get(i));
			 }
		 }
		
		 return list;
	}
	
	@Override
	public void initWidget() {
		
		adapter=new Aceadaper(this,Dislist);
		arce_list.setAdapter(adapter);
		
		title_text.setText("所属省份");
		
		//当前ui状态
		Type=0;
		
		arce_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				switch (Type) {
				case Province:
					// Receivers of this action get what=1 and the chosen province's name. index is
					// valid for Dislist because the adapter was built from that list.
					SelectAceaActivity.this.sendBroadcast(new Intent("com.toyota.activity.provincelist.change").putExtra("what", 1).putExtra("provincename", Dislist.get(index).DistrictName));
					finish();
					break;
			
				default:
					break;
				}
				
			}
		});
		
		super.initWidget();
		back.setOnClickListener(this);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.titlebar_img_back:
				back();
				break;
			default:
				break;
		}
	}
	
	//返回种类
		public final static int Province=0;
		public final static int City=1;
		public final static int Area=2;
		
		void back(){
			switch (Type) {
			case Province:
				finish();
				break;
			case City:
				// Going back from cities rebuilds the top-level list from sourcelist rather than
				// keeping an earlier copy.
				Dislist = getNextObjlist(0,sourcelist);
				title_text.setText("省");
				Type=Province;
				adapter.upList(Dislist, true);
				break;
			case Area:
				title_text.setText("市");
				Type=City;
				// Reads the Districts stored under "Province" in area and lists its children, so
				// area must already hold a Districts under that key whenever the state is Area.
				Districts dis=(Districts) area.get("Province");
				Dislist = getNextObjlist(dis.DistrictID,sourcelist);
				adapter.upList(Dislist, true);
				break;
			default:
				break;
			}
		}
}
