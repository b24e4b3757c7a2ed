/*
 * Shows the questions of one survey in a ViewPager and sends each answer to a server as soon as
 * the user picks it. onCreateView runs initData and then initWidget. initData starts the download;
 * its success callback fills demandList, passes it to the adapter and posts to handler, which
 * hides the spinner and draws the current question. Each page change updates index, and
 * pagerChanged then lays out the answer rows for that question's TERM_TYPE and restores its stored
 * answer. Row clicks and check box changes all go through selectAnswer. For type 1 it saves one
 * option ID; for type 2 it keeps a comma-joined letter buffer and posts the whole selection.
 */
package com.galbezo.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.adapter.QuestionnaireDetailAdapter;
import com.galbezo.bean.QuestionnaireDetailData;
import com.galbezo.bean.QuestionnaireDetailRetData;
import com.galbezo.util.ProgressDialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * The listeners, the HTTP callbacks and handler all read these fields. index decides which entry
 * of demandList each of them works on.
 */
public class SurveyPageFragment extends Fragment {
	/**
	 * Number of questions from the last successful load, 0 until then. ivNext uses it as its upper
	 * bound and the counter text shows it after the slash.
	 */
	int totalCount;
	private ViewPager vpHomework;
	private ImageView ivNext;
	private ImageView ivPrevious;
	private TextView tvHomeworkNumber;
	private CheckBox acheckBox;
	private CheckBox bcheckBox;
	private CheckBox ccheckBox;
	private CheckBox dcheckBox;	  
	private CheckBox echeckBox;
	private CheckBox fcheckBox;
	private CheckBox gcheckBox;
	private LinearLayout llAnswerA, llAnswerB, llAnswerC, llAnswerD, llAnswerE, llAnswerF, llAnswerG;
	private ImageView ivAnswerA, ivAnswerB, ivAnswerC, ivAnswerD, ivAnswerE, ivAnswerF, ivAnswerG;
	private LinearLayout llAnswer;
	/**
	 * Read from the "dId" argument and sent with the load and with every save. It stays null when
	 * the fragment has no arguments.
	 */
	String demandId;
	/**
	 * Letter of the last row clicked or box checked, on any question. handler uses it to highlight
	 * single-choice rows.
	 */
	String answer;
	QuestionnaireDetailRetData qnRetData;
	/**
	 * Starts as the empty list given to the adapter. A successful load replaces it with the
	 * downloaded list.
	 */
	ArrayList<QuestionnaireDetailData> demandList;
	/**
	 * For a multi-choice question, holds the chosen letters of the current question, each followed
	 * by a comma, in click order, e.g. "C,A,". Letters therefore always sit at even indices, which
	 * saveMultifyChoiceAnswer and unselectAnswer rely on. pagerChanged rebuilds it on every page
	 * change.
	 */
	private StringBuffer multifyChoiceBuffer = new StringBuffer();
	private StringBuffer multifyChoiceBuffer1 = new StringBuffer();
	String answerInfo = ""; //用来判断用户之前是否选过答案。
	/**
	 * The multi-choice buffer without its trailing comma, e.g. "C,A" from "C,A,". It is the value
	 * last stored on the current question.
	 */
	String info = "";
	protected static final String TAG = "SurveyPageFragment";
	View view;
	/**
	 * Position of the page on screen, set only by onPageSelected. It starts at 0, so the first
	 * question is used before any paging.
	 */
	int index;
	ProgressBar pbLoading;
	HttpConfig config;
	ProgressDialog mProgressDialog;
	QuestionnaireDetailAdapter mDetailAdapter;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout is not attached here; the returned view is
		// attached by the fragment system.
		view = inflater.inflate(R.layout.frag_do_survey, null);
		// initData must run first because it creates mDetailAdapter, which initWidget hands to the
		// ViewPager. The request started in initData touches widgets only in its callbacks.
		initData();
		initWidget();
		return view;
	}
	private void initData() {
		config = new HttpConfig();
		Bundle bundle = getArguments();
        if (bundle != null) {
        	// The current value of demandId, still null at this point, is the default when the
        	// bundle has no "dId".
        	demandId	= bundle.getString("dId", demandId);
        }
		demandList		= new ArrayList<QuestionnaireDetailData>();
		// The adapter keeps this empty list until the load callback passes the downloaded one
		// through setList.
		mDetailAdapter	= new QuestionnaireDetailAdapter(getActivity(), demandList);
		// 获取home work 的 demand Data
		requestAllTestData(demandId);
	}
	private void initWidget() {
		vpHomework		= (ViewPager) view.findViewById(R.id.vp_surverywork);
		// All widget fields are filled before setListener runs, since the listeners are attached
		// to them.
		vpHomework.setAdapter(mDetailAdapter);
		pbLoading		= (ProgressBar) view.findViewById(R.id.pb_loading);
		ivNext			= (ImageView) view.findViewById(R.id.iv_next);
		ivPrevious		= (ImageView) view.findViewById(R.id.iv_previous);
		
		tvHomeworkNumber= (TextView) view.findViewById(R.id.tv_homework_number);
		
		llAnswerA		= (LinearLayout) view.findViewById(R.id.ll_answer_a);
		llAnswerB		= (LinearLayout) view.findViewById(R.id.ll_answer_b);
		llAnswerC		= (LinearLayout) view.findViewById(R.id.ll_answer_c);
		llAnswerD		= (LinearLayout) view.findViewById(R.id.ll_answer_d);
		llAnswerE		= (LinearLayout) view.findViewById(R.id.ll_answer_e);
		llAnswerF		= (LinearLayout) view.findViewById(R.id.ll_answer_f);
		llAnswerG		= (LinearLayout) view.findViewById(R.id.ll_answer_g);
		
		ivAnswerA	= (ImageView) view.findViewById(R.id.iv_answer_a);
		ivAnswerB	= (ImageView) view.findViewById(R.id.iv_answer_b);
		ivAnswerC	= (ImageView) view.findViewById(R.id.iv_answer_c);
		ivAnswerD	= (ImageView) view.findViewById(R.id.iv_answer_d);
		ivAnswerE	= (ImageView) view.findViewById(R.id.iv_answer_e);
		ivAnswerF	= (ImageView) view.findViewById(R.id.iv_answer_f);
		ivAnswerG	= (ImageView) view.findViewById(R.id.iv_answer_g);
		llAnswer	= (LinearLayout) view.findViewById(R.id.ll_answer);
		acheckBox      = (CheckBox) view.findViewById(R.id.a_checkBox);
		bcheckBox	   = (CheckBox) view.findViewById(R.id.b_checkBox);
		ccheckBox      = (CheckBox) view.findViewById(R.id.c_checkBox);
		dcheckBox      = (CheckBox) view.findViewById(R.id.d_checkBox);
		echeckBox        = (CheckBox)view.findViewById(R.id.e_checkBox);
	    fcheckBox        = (CheckBox)view.findViewById(R.id.f_checkBox);
		gcheckBox        = (CheckBox)view.findViewById(R.id.g_checkBox);
		setListener();
	}
	
	private void setListener() {
		// Every page change lands here, whether by swipe or by the arrow buttons.
		vpHomework.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// index must be updated before pagerChanged, because pagerChanged and every save
				// path read it.
				index = position;
				pagerChanged();
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		});
		// Boxes A–D are shown only for multi-choice questions. Checking one sends its letter
		// through selectAnswer and unchecking removes it through unselectAnswer. Calls to
		// setChecked from code fire these listeners too whenever the state really changes, and
		// pagerChanged and selectAnswer rely on that.
		acheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					answer = "A";
					selectAnswer(answer);
				}else{
					unselectAnswer("A");
				}
				
			}
		});
		bcheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					answer = "B";
					selectAnswer(answer);
				}else{
					unselectAnswer("B");
				}
			}
		});
		ccheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					answer = "C";
					selectAnswer(answer);
				}else{
					unselectAnswer("C");
				}
					
			}
		});
		dcheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					answer = "D";
					selectAnswer(answer);
				}else{
					unselectAnswer("D");
				}
					
			}
		});
		// A row click first repaints the letter images, then saves. On a multi-choice question the
		// images are hidden, and selectAnswer turns the click into checking the matching box.
		llAnswerA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectA();
				answer = "A";
				selectAnswer(answer);
				
			}
		});
		llAnswerB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectB();
				answer = "B";
				selectAnswer(answer);
				
			}
		});
		llAnswerC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectC();
				answer = "C";
				selectAnswer(answer);
				
			}
		});
		llAnswerD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectD();
				answer = "D";
				selectAnswer(answer);
				
			}
		});
		llAnswerE.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectE();
				answer = "E";
				selectAnswer(answer);
				
			}
		});
		llAnswerF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectF();
				answer = "F";
				selectAnswer(answer);
				
			}
		});
		llAnswerG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectG();
				answer = "G";
				selectAnswer(answer);
				
			}
		});
		ivNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops at the last question: with totalCount 5 and index 4, the test 5 < 5 fails
				// and the page stays.
				if (index + 1 < totalCount) {
					
					vpHomework.setCurrentItem(index + 1);
				}
				
			}
		});
		
		ivPrevious.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only asks the pager to move; index itself changes when onPageSelected fires.
				vpHomework.setCurrentItem(index - 1);
			}
		});
		
		
	}
	/**
	 * Works on the question at index and does nothing while demandList is empty.
	 */
	private void selectAnswer(String answer) {
		if (demandList.size() > 0) {
			// Single choice: the letter picks an option by position, A→0 through G→6, and that
			// option's ID is saved. pagerChanged keeps the option in range by hiding rows beyond
			// the option count.
			if (demandList.get(index).getTERM_TYPE() == 1) {
				if (answer.equals("A")) {
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(0).getID(), demandList.get(index).getTERM_TYPE());
					
				}else if (answer.equals("B")) {
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(1).getID(), demandList.get(index).getTERM_TYPE());
				}else if (answer.equals("C")) {
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(2).getID(), demandList.get(index).getTERM_TYPE());
				}else if (answer.equals("D")) {
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(3).getID(), demandList.get(index).getTERM_TYPE());
				}else if(answer.equals("E")){
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(4).getID(), demandList.get(index).getTERM_TYPE());
				}else if(answer.equals("F")){
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(5).getID(), demandList.get(index).getTERM_TYPE());
				}else if(answer.equals("G")){
					saveHomeDemandData(demandId, demandList.get(index).getId(), demandList.get(index).getTestOptionsList().get(6).getID(), demandList.get(index).getTERM_TYPE());
				}
			   // Stored on the question so that pagerChanged can restore the highlight when the
			   // user pages back.
			   demandList.get(index).setSelectedAnswer(answer);
			}else if (demandList.get(index).getTERM_TYPE() == 2) {//多选时
				// 点选项时勾上它的复选框，由复选框的监听记录答案
				CheckBox box = new CheckBox[] { acheckBox, bcheckBox, ccheckBox, dcheckBox }["ABCD".indexOf(answer)];
				// If the box was unchecked, checking it re-enters this method through the box
				// listener with the box now checked, and that call does the save. Returning here
				// keeps the selection from being saved twice.
				if (!box.isChecked()) {
					box.setChecked(true);
					return;
				}
				// A row whose letter is already in the buffer adds nothing, so each letter appears
				// at most once.
				if (!multifyChoiceBuffer.toString().contains(answer)) {
					multifyChoiceBuffer.append(answer + ",");
					saveMultifyChoiceAnswer();
				}
			}else{
				multifyChoiceBuffer1.append(answer);
				
			}
			
		}
		
	}
	/**
	 * 多选题取消勾选时，从本题已选的答案中去掉该选项
	 */
	private void unselectAnswer(String answer) {
		if (multifyChoiceBuffer.indexOf(answer) >= 0) {
			// Deletes the letter and the comma after it, e.g. "A,C," without C becomes "A,". A
			// letter not in the buffer changes nothing and sends nothing; this happens when
			// pagerChanged clears boxes after resetting the buffer.
			multifyChoiceBuffer.delete(multifyChoiceBuffer.indexOf(answer), multifyChoiceBuffer.indexOf(answer) + 2);
			saveMultifyChoiceAnswer();
		}
	}
	/**
	 * 记下多选题已选的答案（如"A,C"），并把所选选项的ID（逗号分隔，全不选时为空）保存到服务器
	 */
	private void saveMultifyChoiceAnswer() {
		// An empty buffer gives "", so unchecking the last box stores and sends an empty answer.
		info = multifyChoiceBuffer.length() > 0 ? multifyChoiceBuffer.substring(0, multifyChoiceBuffer.length() - 1) : "";
		demandList.get(index).setSelectedAnswer(info);
		StringBuffer optionIds = new StringBuffer();
		// Steps two characters at a time to skip the commas. Each letter becomes an option index:
		// buffer "C,A," gives the ID of option 2, a comma, then the ID of option 0.
		for (int i = 0; i < multifyChoiceBuffer.length(); i += 2) {
			optionIds.append((i > 0 ? "," : "") + demandList.get(index).getTestOptionsList().get(multifyChoiceBuffer.charAt(i) - 'A').getID());
		}
		// Sends the whole current selection each time, not only the option that changed.
		saveHomeDemandData(demandId, demandList.get(index).getId(), optionIds.toString(), demandList.get(index).getTERM_TYPE());
	}
	/**
	 * 当viewpager换到下一个页面时，看看用户之前是否选过答案，如有则显示选过的
	 */
	private void pagerChanged() {
		// The stored answer is a single letter for type 1 and a comma-joined list such as "A,C"
		// for type 2.
		if (demandList.size() > 0) {
			//提取用户之前保存的答案
			answerInfo = demandList.get(index).getSelectedAnswer();
		}
		// Only option counts 1 to 7 are handled below. Any other count leaves the rows as the
		// previous page set them.
		if (demandList.get(index).getTERM_TYPE() == 1) {//单选
			acheckBox.setVisibility(View.GONE);
			bcheckBox.setVisibility(View.GONE);
			ccheckBox.setVisibility(View.GONE);
			dcheckBox.setVisibility(View.GONE);
			// Each count shows the first N rows and letter images and hides the rest. For example,
			// 3 options shows A–C and hides D–G.
			if (demandList.get(index).getTestOptionsList().size() == 7) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.VISIBLE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.VISIBLE);
				ivAnswerG.setVisibility(View.VISIBLE);
			}
			
			if (demandList.get(index).getTestOptionsList().size() == 6) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.VISIBLE);
				ivAnswerG.setVisibility(View.GONE);
			}
			if (demandList.get(index).getTestOptionsList().size() == 5) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			if (demandList.get(index).getTestOptionsList().size() == 4) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			if (demandList.get(index).getTestOptionsList().size() == 3) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			if (demandList.get(index).getTestOptionsList().size() == 2) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			if (demandList.get(index).getTestOptionsList().size() == 1) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.GONE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.GONE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			// selectNone also checks isAdded itself, because it loads drawables through
			// getResources.
			if (answerInfo == null || answerInfo.equals("") ) {
				//如果之前没答过题，默认所有没被选择
				if (isAdded()) {
					
					selectNone();
				}
			}else{//选过
			// Matches one letter only, ignoring case. A value such as "A,C" matches none and
			// leaves the images as the previous page drew them.
			if (answerInfo.toUpperCase().equals("A")) {
				selectA();
			}else if (answerInfo.toUpperCase().equals("B")) {
				selectB();
			}else if (answerInfo.toUpperCase().equals("C")) {
				selectC();
			}else if (answerInfo.toUpperCase().equals("D")) {
				selectD();
			}else if (answerInfo.toUpperCase().equals("E")) {
				selectE();
			}else if (answerInfo.toUpperCase().equals("F")) {
				selectF();
			}else if (answerInfo.toUpperCase().equals("G")) {
				selectG();
			}
			}
		}else if (demandList.get(index).getTERM_TYPE() == 2) {//多选时
			// Hides the letter images because check boxes mark the choice. Hiding rows E–G means
			// only A–D can reach selectAnswer's box lookup.
			ivAnswerA.setVisibility(View.GONE);
			ivAnswerB.setVisibility(View.GONE);
			ivAnswerC.setVisibility(View.GONE);
			ivAnswerD.setVisibility(View.GONE);
			llAnswerE.setVisibility(View.GONE);
			llAnswerF.setVisibility(View.GONE);
			llAnswerG.setVisibility(View.GONE);
			 // The buffer is reset and refilled before the boxes are set below. The listener
			 // callbacks then find each letter already present or already absent, so redrawing
			 // sends no save. For example, answerInfo "A,C" gives the buffer "A,C,".
			 if (multifyChoiceBuffer.length() > 0) {
			 multifyChoiceBuffer.delete(0,multifyChoiceBuffer.length());
			}//清空之前的StringBuffer
			if (answerInfo != null && answerInfo.length() > 0) {
				multifyChoiceBuffer.append(answerInfo + ",");
			}//换成本题之前选过的答案
			// Only 2, 3 or 4 options are laid out. Any other count keeps the previous page's
			// visibility.
			if (demandList.get(index).getTestOptionsList().size() == 4) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				
			}else if (demandList.get(index).getTestOptionsList().size() == 3) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.GONE);
				
			}else if (demandList.get(index).getTestOptionsList().size() == 2) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
			}
			 if (answerInfo == null || answerInfo.equals("") ) {
					//如果之前没答过题，默认所有没被选择
					selectCheckBoxNone();
			}else{
				// Each box follows whether its letter is in the answer: "B,D" checks B and D and
				// clears A and C.
				acheckBox.setChecked(answerInfo.contains("A"));
				bcheckBox.setChecked(answerInfo.contains("B"));
				ccheckBox.setChecked(answerInfo.contains("C"));
				dcheckBox.setChecked(answerInfo.contains("D"));
			}
		}else {
			// Any other TERM_TYPE hides rows A–D. Rows E–G and the check boxes keep whatever state
			// they had.
			llAnswerA.setVisibility(View.GONE);
			llAnswerB.setVisibility(View.GONE);
			llAnswerC.setVisibility(View.GONE);
			llAnswerD.setVisibility(View.GONE);
         }
		// The counter is 1-based: index 2 of 10 questions shows "3/10".
		tvHomeworkNumber.setText(index + 1 + "/" + totalCount);
	}
	/**
	 * Clearing a box that was checked fires unselectAnswer for it. Callers reset the buffer first,
	 * so those calls find nothing to remove.
	 */
	public void selectCheckBoxNone(){
		acheckBox.setChecked(false);
		bcheckBox.setChecked(false);
		ccheckBox.setChecked(false);
		dcheckBox.setChecked(false);
	}
	/**
	 * 保存用户在作业中的答案
	 * @param demandID
	 * @param testId
	 * @param studentAnswer
	 * @param type
	 */
	public void saveHomeDemandData(String demandID, String testId, String studentAnswer, int type){
		// Both the session key and the user ID fall back to "0" when the "userInfo" preferences
		// lack them.
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
        String session_key = settings.getString("sessionkey","0");
        String userId = settings.getString("userId", "0");
		// A new config for each request, so this cacheTime applies only to this KJHttp instance.
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20 * 1000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("demandId", demandID);
		params.put("questionId", testId);
		// For type 1 this is one option ID. For type 2 it is a comma-joined list of option IDs, or
		// an empty string when nothing is checked.
		params.put("answer", studentAnswer);
		params.put("questionType", type);
		
		// A transport failure shows a fixed toast. Nothing is rolled back in either case, because
		// the callers store the answer on the question whether or not the post succeeds.
		kjh.post("http://203.0.113.10/app/demand.do?method=submitTest", params, new HttpCallBack() {
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast("答案保存失败");
			}
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					// A reply whose status is not "success" shows the server's msg. An unparseable
					// reply or a missing key ends in the catch and is only printed.
					if (!"success".equals(obj.getString("status"))) {
						ViewInject.toast(obj.getString("msg"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	//当用户选A 按钮时改变A的图片，其他的为默认未选中图片
	public void selectA() {
		// Each select method paints one letter pressed and the other six normal, so at most one
		// row looks chosen. isAdded skips painting when the fragment cannot reach its resources.
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_pressed));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
		
	}
	
	public void selectB() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_pressed));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
		
		
	}
	
	public void selectC() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_pressed));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
		
		
		
	}
	
	public void selectD() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_pressed));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
		
		
	}
	public void selectE() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_pressed));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
	}
	public void selectF() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_pressed));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
	}
	public void selectG() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_pressed));
		}
	}
	
	/**
	 * Paints all seven letters normal; used when the question has no stored answer.
	 */
	public void selectNone() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
		
		
	}
	/**
	 * Bound to the looper of the thread that constructs the fragment, so messages from the load
	 * callback are handled there. It runs after each successful load and ignores msg.what.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden even when no questions came back.
			pbLoading.setVisibility(View.GONE);
			if (demandList.size() == 0) {//没有题目
				return;
			}
		// Repeats pagerChanged's layout for the question at index. Here the single-choice
		// highlight comes from the field answer, the last letter picked on any question, not from
		// the question's stored answer.
		if (demandList.get(index).getTERM_TYPE() == 1) {//单选
				acheckBox.setVisibility(View.GONE);
				bcheckBox.setVisibility(View.GONE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
				if (demandList.get(index).getTestOptionsList().size() == 7) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.VISIBLE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.VISIBLE);
					ivAnswerG.setVisibility(View.VISIBLE);
				}
				
				if (demandList.get(index).getTestOptionsList().size() == 6) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.GONE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.VISIBLE);
					ivAnswerG.setVisibility(View.GONE);
				}
				if (demandList.get(index).getTestOptionsList().size() == 5) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				}
				if (demandList.get(index).getTestOptionsList().size() == 4) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				}
				if (demandList.get(index).getTestOptionsList().size() == 3) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				}
				if (demandList.get(index).getTestOptionsList().size() == 2) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.GONE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				}
				// Before any pick, answer is null, so all letters show normal.
				if (answer == null || answer.equals("") ) {
					//没有作出任何回答
					if (isAdded()) {
						selectNone();
					}
				}else{//用户作出回答后
				if (answer.toUpperCase().equals("A")) {
					selectA();
					
				}else if (answer.toUpperCase().equals("B")) {
					selectB();
				}else if (answer.toUpperCase().equals("C")) {
					selectC();
				}else if (answer.toUpperCase().equals("D")) {
					selectD();
				}else if (answer.toUpperCase().equals("E")) {
					selectE();
				}else if (answer.toUpperCase().equals("F")) {
					selectF();
				}else if (answer.toUpperCase().equals("G")) {
					selectG();
				}
			    }
		}else if (demandList.get(index).getTERM_TYPE() == 2) {//多选时
			// Unlike pagerChanged, this branch does not touch rows E–G or the buffer. When the
			// list is non-empty, the load callback called pagerChanged just before posting this
			// message, and that call rebuilt the buffer.
			ivAnswerA.setVisibility(View.GONE);
			ivAnswerB.setVisibility(View.GONE);
			ivAnswerC.setVisibility(View.GONE);
			ivAnswerD.setVisibility(View.GONE);
			if (demandList.get(index).getTestOptionsList().size() == 4) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
			}else if (demandList.get(index).getTestOptionsList().size() == 3) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.GONE);
			}else if (demandList.get(index).getTestOptionsList().size() == 2) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
			}
			// answerInfo is whatever pagerChanged last read, which after a load is the stored
			// answer of the current question.
			if (answerInfo == null || answerInfo.equals("") ) {
				//没有作出任何回答
				selectCheckBoxNone();
			}else{//用户作出回答后
				acheckBox.setChecked(answerInfo.contains("A"));
				bcheckBox.setChecked(answerInfo.contains("B"));
				ccheckBox.setChecked(answerInfo.contains("C"));
				dcheckBox.setChecked(answerInfo.contains("D"));
		}
	}else {
			// For other types only rows A–D are hidden, as in pagerChanged.
			llAnswerA.setVisibility(View.GONE);
			llAnswerB.setVisibility(View.GONE);
			llAnswerC.setVisibility(View.GONE);
			llAnswerD.setVisibility(View.GONE);
	}
	}  };
	/**
	 * Shows a blocking dialog, posts userId and demandID, and on success swaps in the downloaded
	 * questions. Both callbacks dismiss the dialog.
	 */
	private void requestAllTestData(String demandID) {
		KJHttp kjh;
		// final so that both anonymous callbacks can dismiss it.
		final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(getActivity(), getResources().getString(R.string.load_data));
	    	progressDialog.show();
	      SharedPreferences settings = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
	        String userId = settings.getString("userId", "0");
	    	HttpConfig config = new HttpConfig();
	    	kjh = new KJHttp(config);
	    	HttpParams params = new HttpParams();
	    	params.put("userId", userId);
	    	params.put("demandId", demandID);
	    	kjh.post("http://203.0.113.10/app/demand.do?method=doFindDemandInfo", params, new HttpCallBack() {
	    		public void onSuccess(String t) {
	    			super.onSuccess(t);
	    			progressDialog.dismiss();
	    			Gson gson = new Gson();
	    			qnRetData = new QuestionnaireDetailRetData();
	    			// Gson maps the reply onto QuestionnaireDetailRetData. Its demandList may be
	    			// absent, and the next lines treat that as zero questions.
	    			qnRetData = gson.fromJson(t, QuestionnaireDetailRetData.class);
	    			// totalCount comes from the reply, e.g. 12 questions makes the counter read
	    			// "1/12" on the first page.
	    			totalCount = qnRetData.getDemandList() == null ? 0 : qnRetData.getDemandList().size();
	    			tvHomeworkNumber.setText(index + 1 + "/" + totalCount);
	    			if (qnRetData.getDemandList() != null) {
	    				// Only a non-null list replaces the field, so a reply without questions
	    				// keeps the existing empty list.
	    				demandList = qnRetData.getDemandList();
	    			}
	    				// Draws the current question right away, the first one unless the user
	    				// paged while loading.
	    				if (demandList.size() > 0) {
						pagerChanged();//试题加载后显示当前题目的选项及答案
					}

    					// The adapter still holds the initial empty list, so it must get the new
    					// reference before being notified.
    					mDetailAdapter.setList(demandList);
    					mDetailAdapter.notifyDataSetChanged();
	    			// This message triggers handler's second drawing pass, which also hides the
	    			// inline spinner.
	    			Message msg = new Message();
	    			msg.what = 0;
	    			handler.sendMessage(msg);
	    		};
				// Failure leaves demandList empty and totalCount at its previous value; only the
				// dialog goes away.
				public void onFailure(int errorNo, String strMsg) {
					progressDialog.dismiss();
					super.onFailure(errorNo, strMsg);
				};
	    	});
	    }
	
	
}
