/*
 * Shows the questions of one exam in a ViewPager and records the answers picked for them. Once the
 * view is inflated, requestAllTestData posts the exam id with the stored user id and token. The
 * reply is parsed twice: by Gson into testDataList, whose entries hold each question's selected
 * answer, and by fastjson into testList, whose objects give ID, TYPE_ID, OPTIONS and PAPER_ID.
 * Questions with TYPE_ID 1 or 3 are answered with highlighted letter images and TYPE_ID 2 with
 * check boxes, and every change appends an "ID answer TYPE_ID" line to
 * ThePapersActivity.homeWorkMenu. The field index, kept in step with the pager, selects the
 * question that every handler reads and writes.
 */
package com.galbezo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.activity.ThePapersActivity;
import com.galbezo.adapter.HomeworkDetailAdapter;
import com.galbezo.bean.AllTestData;
import com.galbezo.bean.AllTestRetData;
import com.galbezo.util.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class DoProfessHomeworkFragment extends Fragment {
	
	/**
	 * 总试题数
	 */
	int totalCount;
	private ViewPager vpHomework;
	ProgressBar pbLoading;
	private ImageView ivNext;
	private ImageView ivPrevious;
	private TextView tvHomeworkNumber;
	private LinearLayout llAnswerA;
	private LinearLayout llAnswerB;
	private LinearLayout llAnswerC;
	private LinearLayout llAnswerD;
	private ImageView ivAnswerA;
	private ImageView ivAnswerB;
	private ImageView ivAnswerC;
	private ImageView ivAnswerD;
	private CheckBox acheckBox;
	private CheckBox bcheckBox;
	private CheckBox ccheckBox;
	private CheckBox dcheckBox;
	
	/**
	 * 记录每一个item的位置
	 */
	int index;
	/**
	 * 考试id
	 */
	String examId;
	protected static final String TAG = "DoProfessHomeworkFragment";
	View view;
	/**
	 * Built only in onSuccess from testList, so until the reply arrives the pager has no adapter.
	 */
	HomeworkDetailAdapter mDetailAdapter;
	/**
	 * Question objects from the reply, read by position index. Each lookup below serializes this
	 * array and parses it again, so every call works on a fresh copy rather than on the array
	 * itself. It stays empty until the reply arrives, and the size checks rely on that.
	 */
	JSONArray testList; 
	AllTestRetData allTestRetData;
	/**
	 * Holds the same questions as testList, in the same order, as parsed by Gson.
	 * getSelectedAnswer and setSelectedAnswer keep the answer for each question, so both lists
	 * must line up by position.
	 */
	ArrayList<AllTestData> testDataList;
	HttpConfig config;
	/**
	 * 单选答案
	 */
	private StringBuffer singleChoiceBuffer = new StringBuffer();
	/**
	 * 多选答案
	 */
	private StringBuffer multifyChoiceBuffer = new StringBuffer();
	/**
	 * Letters of the current multi-choice answer with no separators, in the order picked, for
	 * example "CA". selectAnswer sorts and comma-joins them for the record, while
	 * multifyChoiceBuffer keeps the same letters as "C,A,".
	 */
	private StringBuffer multifyChoiceBuffer1 = new StringBuffer();
	/**
	 * 答案
	 */
	String  info="";
	/**
	 * 已保存的选中答案
	 */
	String  answerInfo="";
	ProgressDialog mProgressDialog;
	/**
	 * The last letter picked on any question; handleMessage reads it to choose which single-choice
	 * image to highlight.
	 */
	String answer;

	/**
	 * Wires the pager, the four check boxes, the four option rows and the two arrows, so it must
	 * run after initWidget has bound those views.
	 */
	private void setListener() {
		vpHomework.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// index is updated before pagerChanged so that the redraw and every later answer
				// apply to the newly shown question.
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

		// Check box listeners fire on every state change, including setChecked calls made in code,
		// so restoring a question's boxes also passes through selectAnswer and unselectAnswer.
		acheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					answer="A";
					 selectAnswer(answer);
				}else{
					unselectAnswer("A");
				}				
			}
		});
		
		bcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					answer="B";
					 selectAnswer(answer);
				}else{
					unselectAnswer("B");
				}
				
			}
		});
		
		ccheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					answer="C";
					 selectAnswer(answer);
				}else{
					unselectAnswer("C");
				}
				
			}
		});
		
		dcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                	answer="D";
					 selectAnswer(answer);
				}else{
					unselectAnswer("D");
				}
			}
		});
		
		// Tapping a row first highlights its image, which selectA does only on single-choice
		// questions, and then records the letter; on a multi-choice question selectAnswer ticks
		// the matching box instead.
		llAnswerA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectA();
				answer="A";
				selectAnswer(answer);
				
			}
		});
		llAnswerB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectB();				
				answer="B";
				selectAnswer(answer);
				
			}
		});
		llAnswerC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectC();
				answer="C";
				selectAnswer(answer);
			}
		});
		llAnswerD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectD();
				answer="D";
				selectAnswer(answer);
			}
		});
		// Moves on only while a next question exists: with 10 questions, index 8 goes to 9 but
		// index 9 stays. The pager's page callback then updates index.
		ivNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(index+1<totalCount){
					vpHomework.setCurrentItem(index+1);
				}	
			}
		});
		ivPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
					// Unlike the next arrow, there is no bound check here; on the first question
					// ViewPager clamps item -1 to the first page.
					vpHomework.setCurrentItem(index-1);
				
			}
		});
	}
	
	/**
	 * Unchecks all four boxes. Each change fires the box's listener, which calls unselectAnswer,
	 * and that only changes the stored answer for letters still held in multifyChoiceBuffer, so
	 * calling this after the buffers are emptied leaves the saved answer alone.
	 */
	public void selectCheckBoxNone() {
			
			acheckBox.setChecked(false);			
			bcheckBox.setChecked(false);
			ccheckBox.setChecked(false);
			dcheckBox.setChecked(false);
			
	}

	/**
	 * Records a picked letter for the current question and does nothing until questions are
	 * loaded. For TYPE_ID 1 or 3 the letter replaces the saved answer, and for TYPE_ID 2 it joins
	 * the set of ticked letters. In both cases a line "ID answer TYPE_ID" is appended to
	 * homeWorkMenu, for example "12 B 1".
	 */
	private void selectAnswer(String answers) {
		if(testList.size()>0){
			if(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==1 || JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==3){		
		        testDataList.get(index).setSelectedAnswer(answers);
		        // Both branches leave singleChoiceBuffer holding only the new letter and add the
		        // same record. The buffer is emptied first so that a change from A to B records
		        // "B", not "AB".
		        if (singleChoiceBuffer.length() > 0) {

		        	singleChoiceBuffer.delete(0,singleChoiceBuffer.length());
		        	singleChoiceBuffer.append(answers);

		            ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("ID")
		                    + " " + singleChoiceBuffer.toString()  + " "
		                    +JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID"));
		        }else{
		        	singleChoiceBuffer.append(answers);

		            ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("ID")
		                    + " " + singleChoiceBuffer.toString()  + " "
		                    +JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID"));
		        }
		        
			}else if(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==2){
				// 点选项时勾上它的复选框，由复选框的监听记录答案
				CheckBox box = new CheckBox[] { acheckBox, bcheckBox, ccheckBox, dcheckBox }["ABCD".indexOf(answers)];
				// Ticking the box fires its listener, which calls this method again with the box
				// now checked and records the letter there. Returning here keeps the letter from
				// being recorded twice.
				if (!box.isChecked()) {
					box.setChecked(true);
					return;
				}
				
			        // multifyChoiceBuffer keeps letters as "X," pairs, and the saved answer is the
			        // buffer up to its last comma: picking C then A gives "C,A," and the answer
			        // "C,A", in pick order. The contains check skips a letter already held, which
			        // happens when a row is tapped for a box that is already ticked.
			        if (multifyChoiceBuffer.length() > 0) {
			            if( !multifyChoiceBuffer.toString().contains(answers)){
			            	multifyChoiceBuffer.append(answers+",");
			            	}
			            info=multifyChoiceBuffer.toString().substring(0, multifyChoiceBuffer.lastIndexOf(","));		            
				        testDataList.get(index).setSelectedAnswer(info);		        
			        }else{
			        	multifyChoiceBuffer.append(answers+",");
			        	testDataList.get(index).setSelectedAnswer(answers);
			        }
			        // The record uses the letters sorted and comma-joined. With
			        // multifyChoiceBuffer1 "CA", sorting gives "AC" and the loop builds "A,C", so
			        // the line added is "ID A,C 2".
			        if (multifyChoiceBuffer1.length() > 0) {
			            if(!multifyChoiceBuffer1.toString().contains(answers)){
			            	
			            	multifyChoiceBuffer1.append(answers);
			            	}
			            		// 按字母排序后以逗号连接
			            		String str = "";
					            char[] ch=multifyChoiceBuffer1.toString().toCharArray();
					            Arrays.sort(ch);
					            String s = String.valueOf(ch);
							    // Adds a comma after every letter but the last.
							    for (int i = 0; i < s.length(); i++) {
							        if(i==s.length()-1){
							    	str += s.substring(i, i + 1);
							        }else{
							        	str += s.substring(i, i + 1);
								    	str += ",";
								    }
							    }			            
					            ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("ID")
					                    + " " + str + " "
					                    +JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID"));
					}else{
			            	// This is the question's first letter: buffer1 was empty, so the
			            	// single letter is recorded as it is.
			            	multifyChoiceBuffer1.append(answers);			 
			            	ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("ID")
			                    + " " + answers + " "
			                    +JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID"));
			        }	        
			}
		 }  		
	}

	/**
	 * 取消勾选：从两个多选缓存中去掉该选项，并记录剩下的答案
	 */
	private void unselectAnswer(String answers) {
		// Acts only if the letter is held as an "X," pair, and cuts those two characters: "A,C,"
		// less A gives "C,". Unchecking a letter that is not in the buffer changes nothing, as
		// happens when a page is restored or on a single-choice question.
		if (multifyChoiceBuffer.indexOf(answers + ",") >= 0) {
			multifyChoiceBuffer.delete(multifyChoiceBuffer.indexOf(answers + ","), multifyChoiceBuffer.indexOf(answers + ",") + 2);
			multifyChoiceBuffer1.deleteCharAt(multifyChoiceBuffer1.indexOf(answers));
			// Drops the trailing comma. Removing the last ticked letter leaves an empty answer and
			// a record with nothing between ID and TYPE_ID.
			info = multifyChoiceBuffer.toString().replaceAll(",$", "");
			testDataList.get(index).setSelectedAnswer(info);
			ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("ID")
					+ " " + info + " "
					+JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID"));
		}
	}

	/**
	 * Redraws the option area for the question at index. It reads the question's saved answer,
	 * shows the rows that its OPTIONS object has text for, and restores the highlighted image or
	 * the ticked boxes. It is called on every page change and once after loading, and
	 * handleMessage repeats the same layout work.
	 */
	private void pagerChanged() {
		if(testList.size()>0){	
		   	    answerInfo = testDataList.get(index).getSelectedAnswer();
		   	}
		if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==1 || JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==3) {
			
			// OPTIONS is itself a JSON string, so it is parsed again to read the entries A to D; a
			// missing key gives null.
			String options = JSON.parseArray(testList.toJSONString()) .getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject) JSON.parse(options);
			
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			
			// Single-choice questions use the letter images, so the check boxes are hidden. Rows
			// are then shown for A to D, for A to C when only D is missing, or for A and B when C
			// and D are missing; any other mix of missing options leaves the rows as the previous
			// question set them.
			acheckBox.setVisibility(View.GONE);
			bcheckBox.setVisibility(View.GONE);
			ccheckBox.setVisibility(View.GONE);
			dcheckBox.setVisibility(View.GONE);
			
			//默认输入的四个选项都不能为空
			if (Dinfo != null & Ainfo != null & Binfo != null & Cinfo != null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
			} else if (Dinfo == null & Ainfo != null & Binfo != null & Cinfo != null) {
				//如果D项为空 显示A,B,C三项
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.GONE);
			} else if (Cinfo == null & Ainfo != null & Binfo != null & Dinfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
			}
			// The saved answer is matched case-insensitively against one letter, so a multi-letter
			// value highlights nothing. With no saved answer all images are reset, which needs the
			// fragment attached for its resources.
			if(answerInfo!=null&&!answerInfo.equals("")){
				if(answerInfo.toUpperCase().equals("A")){
					selectA();
				}else if(answerInfo.toUpperCase().equals("B")){
					selectB();
				}else if(answerInfo.toUpperCase().equals("C")){
					selectC();
				}else if(answerInfo.toUpperCase().equals("D")){
					selectD();
				}
			}else if (isAdded()){

			    selectNone();
			}
				
		}else if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==2) {
			
			String options = JSON.parseArray(testList.toJSONString()) .getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject) JSON.parse(options);
			
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			
			// Multi-choice questions use check boxes, so the letter images are hidden; the row
			// choice follows the same three cases as for single choice.
			ivAnswerA.setVisibility(View.GONE);
			ivAnswerB.setVisibility(View.GONE);
			ivAnswerC.setVisibility(View.GONE);
			ivAnswerD.setVisibility(View.GONE);
			
			//默认输入的四个选项都不能为空
			if (Dinfo != null & Ainfo != null & Binfo != null & Cinfo != null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
			} else if (Dinfo == null & Ainfo != null & Binfo != null & Cinfo != null) {
				//如果D项为空 显示A,B,C三项
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.GONE);
			} else if (Cinfo == null & Ainfo != null & Binfo != null & Dinfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
			}
			
			// 多选缓存只保存本题已选的答案
			multifyChoiceBuffer = new StringBuffer(answerInfo.equals("") ? "" : answerInfo + ",");
			multifyChoiceBuffer1 = new StringBuffer(answerInfo.replace(",", ""));
			if(answerInfo!=null&&!answerInfo.equals("")){
				acheckBox.setChecked(answerInfo.contains("A"));
				bcheckBox.setChecked(answerInfo.contains("B"));
				ccheckBox.setChecked(answerInfo.contains("C"));
				dcheckBox.setChecked(answerInfo.contains("D"));
			}else{
				selectCheckBoxNone();
			}
				
		} else {
			// Any other TYPE_ID shows no option rows.
			llAnswerA.setVisibility(View.GONE);
			llAnswerB.setVisibility(View.GONE);
			llAnswerC.setVisibility(View.GONE);
			llAnswerD.setVisibility(View.GONE);
		}
		// The counter is 1-based, so index 2 of 10 shows "3/10".
		tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initData starts the request before initWidget binds the views. The reply's callback uses
		// those views, so it must not be delivered before this method returns.
		view = inflater.inflate(R.layout.frag_do_professerhomework, null);
		initData();
		initWidget();
		return view;
	}

	/**
	 * Reads the exam id passed under "eId" and keeps the current examId, null on a fresh fragment,
	 * when the key is absent. It sets both question lists to empty so handlers see size 0 until
	 * the reply, then sends the request.
	 */
	private void initData() {
		config = new HttpConfig();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			examId = bundle.getString("eId", examId);
		}
		testList = new JSONArray();
		testDataList = new ArrayList<AllTestData>();
		requestAllTestData(examId);
	}

	private void initWidget() {
		vpHomework = (ViewPager) view.findViewById(R.id.vp_homework);
		// mDetailAdapter is still null here; onSuccess installs the real adapter.
		vpHomework.setAdapter(mDetailAdapter);
		pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
		ivNext = (ImageView) view.findViewById(R.id.iv_next);
		ivPrevious = (ImageView) view.findViewById(R.id.iv_previous);
		tvHomeworkNumber = (TextView) view.findViewById(R.id.tv_homework_number);
		llAnswerA = (LinearLayout) view.findViewById(R.id.ll_answer_a);
		llAnswerB = (LinearLayout) view.findViewById(R.id.ll_answer_b);
		llAnswerC = (LinearLayout) view.findViewById(R.id.ll_answer_c);
		llAnswerD = (LinearLayout) view.findViewById(R.id.ll_answer_d);
		ivAnswerA = (ImageView) view.findViewById(R.id.iv_answer_a);
		ivAnswerB = (ImageView) view.findViewById(R.id.iv_answer_b);
		ivAnswerC = (ImageView) view.findViewById(R.id.iv_answer_c);
		ivAnswerD = (ImageView) view.findViewById(R.id.iv_answer_d);
		acheckBox = (CheckBox) view.findViewById(R.id.a_checkBox);
		bcheckBox = (CheckBox) view.findViewById(R.id.b_checkBox);
		ccheckBox = (CheckBox) view.findViewById(R.id.c_checkBox);
		dcheckBox = (CheckBox) view.findViewById(R.id.d_checkBox);
		setListener();
	}

	/**
	 * Highlights A and resets the other three images, only on single-choice questions (TYPE_ID 1
	 * or 3). It acts only when the fragment is attached, because getResources needs that, and only
	 * once questions are loaded. selectB, selectC and selectD do the same for their letters.
	 */
	public void selectA() {
		if(this.isAdded() && testList.size()>0){
		if(JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==1 ||JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==3){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_pressed));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		    }
		}
	}

	public void selectB() {
		if(this.isAdded() && testList.size()>0){
		if(JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==1 ||JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==3){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_pressed));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		    }
		}
	}

	public void selectC() {
		if(this.isAdded() && testList.size()>0){
		if(JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==1 ||JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==3){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_pressed));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		    }
		}
	}

	public void selectD() {
		if(this.isAdded() && testList.size()>0){
		if(JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==1 ||JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==3){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_pressed));
		  }
		}
	}

	/**
	 * Resets all four images. Unlike selectA it does not check the size of testList, so it must
	 * only be reached after questions exist, as its callers in pagerChanged and handleMessage are.
	 */
	public void selectNone() {
		if(this.isAdded()){
		if(JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==1 ||JSON.parseArray(testList.toJSONString()).getJSONObject(index)	.getIntValue("TYPE_ID")==3){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		    }
		}

	}
	/**
	 * 请求所有试题数据
	 */
	private void requestAllTestData(String examID) {
		// A progress dialog covers the whole request and is dismissed on both success and failure.
		// The user id and token come from the "userInfo" preferences, each defaulting to "0" when
		// not stored.
		final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(getActivity(), getResources().getString(R.string.load_data));
		progressDialog.show();
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		HttpConfig config = new HttpConfig();
		// This local config, not the field set in initData, is the one passed to KJHttp, along
		// with its cacheTime for cached responses.
		config.cacheTime = 20000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("tokenCode", session_key);
		params.put("examId", examID);
		kjh.post("http://203.0.113.10/app/exam.do?method=doFindAllTestIdByExamId",
				params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();					
						Gson gson = new Gson();
						allTestRetData = new AllTestRetData();
						allTestRetData = gson.fromJson(t,AllTestRetData.class);
						// The Gson list supplies the answer holder for each question. Earlier
						// records in homeWorkMenu are cleared because a fresh set of questions
						// begins.
						testDataList = allTestRetData.getTestList();		
						ThePapersActivity.homeWorkMenu.clear(); // 清空作答记录
						JSONObject jsonObj = JSON.parseObject(t);
						// A reply with no testList gives an empty array, so totalCount is 0 and
						// the counter reads "1/0".
						testList = jsonObj.get("testList") != null ? (JSONArray) JSON.parse(jsonObj.get("testList").toString()) : new JSONArray();
						totalCount = testList.size();
						tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
							if (testList.size() > 0) {
								pagerChanged();
							}	
						// The adapter is built even for an empty list, so the pager is reset
						// before the early return below.
						mDetailAdapter = new HomeworkDetailAdapter(getActivity(),testList);
						vpHomework.setAdapter(mDetailAdapter);
						if (testList.size() == 0) {
							return;
						}
						// Only the first question's PAPER_ID is recorded, as the paper for the
						// whole list. The message then asks handler to finish the first layout.
						ThePapersActivity.paperId.add(JSON.parseArray(testList.toJSONString()).getJSONObject(0).getString("PAPER_ID"));
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);						
					}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				progressDialog.dismiss();
				super.onFailure(errorNo, strMsg);
			}
		});
	}
	/**
	 * Created together with the fragment, so it runs on the thread that built the fragment. It
	 * receives the single message sent after a non-empty load, hides the loading bar and lays out
	 * the current question as pagerChanged does. For single choice it takes the highlight from the
	 * field answer rather than from the saved answer.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pbLoading.setVisibility(View.GONE);
			String options;
	
			if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==1 || JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==3) {
				
				options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);	
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				
				acheckBox.setVisibility(View.GONE);
				bcheckBox.setVisibility(View.GONE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
				
				//默认输入的四个选项都不能为空,如果D项为空 显示A,B,C三项
				if (Dinfo != null & Ainfo != null & Binfo != null & Cinfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
				} else if (Dinfo == null & Ainfo != null & Binfo != null & Cinfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.GONE);
				} else if (Cinfo == null & Ainfo != null & Binfo != null & Dinfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.GONE);
					ivAnswerD.setVisibility(View.GONE);
				}
				
				// On a first load answer is still null, so all images are reset unless a letter
				// was picked earlier.
				if(answer!=null&&!answer.equals("")){				    
				    if(answer.toUpperCase().equals("A")){
				    	selectA();
				    }else if(answer.toUpperCase().equals("B")){
				    	selectB();
				    }else if(answer.toUpperCase().equals("C")){
				    	selectC();
				    }else if(answer.toUpperCase().equals("D")){
				    	selectD();
				    }
			    }else{

			     if (isAdded()){
			    	selectNone();
			     }
			    }
					
			}else if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID")==2){
				
				options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				
				ivAnswerA.setVisibility(View.GONE);
				ivAnswerB.setVisibility(View.GONE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				
				//默认输入的四个选项都不能为空,如果D项为空 显示A,B,C三项
				if (Dinfo != null & Ainfo != null & Binfo != null & Cinfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
				} else if (Dinfo == null & Ainfo != null & Binfo != null & Cinfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.GONE);
				} else if (Cinfo == null & Ainfo != null & Binfo != null & Dinfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.GONE);
					dcheckBox.setVisibility(View.GONE);
				}
					             // answerInfo was set by the pagerChanged call in onSuccess. Boxes
					             // are ticked only for saved answers that exactly match one of the
					             // listed comma-joined combinations in sorted order, so a single
					             // letter or an unlisted order such as "C,A" ticks nothing here.
					             if(answerInfo!=null&&!answerInfo.equals("")){		
							    
							    	if (answerInfo != null && answerInfo.equals("A,B,C,D")) {
							           	 acheckBox.setChecked(true);		       	
							           	 bcheckBox.setChecked(true);
							           	 ccheckBox.setChecked(true);
							           	 dcheckBox.setChecked(true);
							        }else if(answerInfo != null && answerInfo.equals("A,B")){
							        	acheckBox.setChecked(true);
							        	bcheckBox.setChecked(true);
							        }else if(answerInfo != null && answerInfo.equals("A,C")){
							        	acheckBox.setChecked(true);
							        	ccheckBox.setChecked(true);			    
							        }else if(answerInfo != null && answerInfo.equals("A,D")){
							        	acheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			    
							        }else if(answerInfo != null && answerInfo.equals("B,C")){
							        	bcheckBox.setChecked(true);
							        	ccheckBox.setChecked(true);			  
							        }else if(answerInfo != null && answerInfo.equals("B,D")){
							        	bcheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			    
							        }else if(answerInfo != null && answerInfo.equals("C,D")){
							        	ccheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			   
							        }else if(answerInfo != null && answerInfo.equals("A,B,C")){
							        	acheckBox.setChecked(true);
							        	bcheckBox.setChecked(true);
							        	ccheckBox.setChecked(true);			   
							        }else if(answerInfo != null && answerInfo.equals("A,B,D")){
							        	acheckBox.setChecked(true);
							        	bcheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			   
							        }else if(answerInfo != null && answerInfo.equals("B,C,D")){
							        	bcheckBox.setChecked(true);
							        	ccheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			    
							        }else if(answerInfo != null && answerInfo.equals("A,C,D")){
							        	acheckBox.setChecked(true);
							        	ccheckBox.setChecked(true);
							        	dcheckBox.setChecked(true);			    
							        }
					             }else{
					            	   	selectCheckBoxNone();
					             }	
				}else{
			    	// Questions of any other type get no option rows.
			    	llAnswerA.setVisibility(View.GONE);
					llAnswerB.setVisibility(View.GONE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
			}					
		}
	};
}
