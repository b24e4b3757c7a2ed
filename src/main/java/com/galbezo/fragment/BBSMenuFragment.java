/*
 * Shows a numbered menu of answers and submits the finished homework. onCreateView reads "dId"
 * from the fragment arguments, then initWidget finds the views and setListener wires the submit
 * button, in that order. A click counts the empty answers in the demandList of the
 * SurveyPageFragment tagged "HOME", and submitHomeWork runs only when that count is zero. The
 * request sends the user id, token and demand id stored in the "userInfo" preferences. On success
 * it shows the server's message, broadcasts a list change and closes the hosting
 * QuestionnaireDetailActivity.
 */
package com.galbezo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.activity.QuestionnaireDetailActivity;
import com.galbezo.bean.QuestionnaireDetailData;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * Bbs目录界面
 */
public class BBSMenuFragment extends Fragment {

	private View view;
	private ListView lvMenu;
	private MenuAdapter menuAdapter;
	private Button btnSubmit;
	// 有问题答案未做
	private TextView tvNoAnswer;
	// 未作答问题
	private int count;
	private String dId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_homework_menu, null);
		
		
		menuAdapter = new MenuAdapter();
		// 接收activity传递过来的参数
		Bundle bundle = getArguments();
		// The fragment must be created with arguments: a null bundle would throw here. The current
		// dId is only the fallback, and it is still null on first creation.
		dId = bundle.getString("dId", dId);
		
		// view must already be inflated, because initWidget looks up its children in it.
		initWidget();
		return view;
	}
	
	/**
	 * 控件初始化
	 */
	private void initWidget() {
		lvMenu = (ListView) view.findViewById(R.id.lv_menu);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		tvNoAnswer = (TextView) view.findViewById(R.id.tv_no_answer);
		
		
		setListener();
	}


	/**
	 * 设置监听
	 */
	private void setListener() {
		    btnSubmit.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   // Reset on every click so a tally from an earlier press never carries over. For
				   // example, 2 empty answers out of 5 give count 2, so the user sees the toast
				   // and no request is sent.
				   count = 0;
				   // This needs the survey fragment to sit in the same FragmentManager under the
				   // tag "HOME". Its demandList is read directly, so answers reflect the current
				   // state of that fragment.
				   for (QuestionnaireDetailData data : ((SurveyPageFragment) getFragmentManager().findFragmentByTag("HOME")).demandList) {
					   if (TextUtils.isEmpty(data.getSelectedAnswer())) {
						   count++;
					   }
				   }
				   if(count > 0) {
					   ViewInject.toast("您的作业未完成，不可以提交");
				   } else {
					   submitHomeWork(dId);
				   }
			   }
		   });
	}

	
	/**
	 * 提交所有答案
	 */
	public void submitHomeWork(String id) {
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		// Missing preferences fall back to "0", and the request is still sent with those values.
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode",session_key);
		params.put("demandId", id);
		String url = "http://203.0.113.10/app/demand.do?method=saveUserSubmitDemand";
		kjh.post(url, params, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast("提交失败");
			}

			@Override
			public void onSuccess(String t) {
				try {
					// The response is expected to be JSON with a "msg" field. A parse failure is
					// only logged, and the broadcast and finish below still run.
					ViewInject.toast(new JSONObject(t).getString("msg"));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The extra what=1 goes to whoever listens for this action, so a survey list can
				// refresh after submission.
				getActivity().sendBroadcast(new Intent("com.toyota.activity.surveylist.change").putExtra("what", 1));
				((QuestionnaireDetailActivity) getActivity()).finish();
				super.onSuccess(t);
			}

		});
	}



	/**
	 * 自定义适配器
	 */
	class MenuAdapter extends BaseAdapter {
		private List<String> mList;

		@Override
		public int getCount() {
			// getCount reads mList directly, so setmList must run before this adapter backs a
			// list.
			return mList.size();
		}

		public void setmList(List<String> list) {
			this.mList = list;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the list element.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row reuses its ViewHolder from the tag, which avoids looking up tvSelect
			// again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getActivity(),R.layout.item_answer_menu, null);

				viewHolder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (mList != null) {
				if (mList.size() > 0) {
					// Rows are numbered from 1: position 0 holding "B" shows "1、B". An empty entry
					// shows the not-yet-answered label instead.
					if(!TextUtils.isEmpty(mList.get(position))) {
						viewHolder.tvSelect.setText((position+1)+"、"+mList.get(position));
					}else {
						viewHolder.tvSelect.setText((position+1)+"、"+"本题还未作答");
					}
				}
			}
			return convertView;
		}

	}

	/**
	 * 列表项控件
	 */
	class ViewHolder {
		TextView tvSelect;
	}
	
}
