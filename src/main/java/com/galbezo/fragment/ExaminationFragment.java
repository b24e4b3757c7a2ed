/*
 * Loads the user's exams once when the view is created and shows them in examinationListView. A
 * progress dialog covers the request, and each callback checks isAdded() first, so the fragment's
 * views are touched only while it is still attached.
 */
package com.galbezo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galbezo.R;
import com.galbezo.adapter.ExaminationAdapter;
import com.galbezo.bean.AllExamsRetData;
import com.galbezo.util.CommonMethod;
import com.galbezo.util.ProgressDialogUtils;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * @desc 考试主页面
 *
 */
public class ExaminationFragment extends Fragment{
	
	ListView examinationListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.examination_main, container, false);
		
		ProgressBar mProgressBar = (ProgressBar)view.findViewById(R.id.progressBar);

		examinationListView = (ListView)view.findViewById(R.id.examinationListView);
		
		// The layout's progress bar is hidden at once; loading progress is shown by the dialog
		// from requestExamMainData instead.
		mProgressBar.setVisibility(View.GONE);
		
		examinationListView.setVisibility(View.VISIBLE);
		
		requestExamMainData();
		
		return view;
	}
	
/**
 * Shows the dialog, then posts user id, session key, page 1 and the page size. Both fall back to
 * "0" when SharedPreferences "userInfo" has no entry.
 */
public void requestExamMainData(){
		
		final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(getActivity(), getResources().getString(R.string.load_data));
		
		progressDialog.show();
		
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
	    String session_key = settings.getString("sessionkey","0");
		String userId = settings.getString("userId","0");
				
		HttpConfig config = new HttpConfig();
		// A cache time is set, and unlike the course requests the cache is not cleared before
		// posting.
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		String url = "http://203.0.113.10/app/exam.do?method=doFindAllExams";
		
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("pageNo", 1);
		params.put("pageSize", 10000);
		
		kjh.post(url, params, new HttpCallBack() {
		@Override
			public void onSuccess(String t) {
			super.onSuccess(t);
			// Returns before dismissing when the fragment is detached, since getActivity() would
			// be null for the adapter.
			if (!isAdded()) {
				return;
			}
			
			progressDialog.dismiss();
			
			AllExamsRetData examData = new AllExamsRetData();
			examData = CommonMethod.fromJson(t, AllExamsRetData.class);
			// A null parse or missing exam list leaves the list view without an adapter.
			if(examData != null && examData.getExamList()!=null){
					
				examinationListView.setAdapter(new ExaminationAdapter(getActivity(),examData.getExamList()));
				}
			}
		@Override
			public void onFailure(int errorNo, String strMsg) {
				// Dismisses only while attached; if detached, the dialog is left as it is.
				if (isAdded()) {
					progressDialog.dismiss();
				}
				super.onFailure(errorNo, strMsg);
		}
		});
	}
}
