/*
 * Shows one exam's questions in a ViewPager and records the student's answer choices. It posts the
 * exam id with the stored login values, then keeps the reply twice: as typed AllTestData objects
 * that hold each question's selected answer, and as a raw fastjson array read for TYPE_ID,
 * OPTIONS, ID and PAPER_ID. Both are indexed by the current page in index. Page changes call
 * pagerChanged, which shows the options as images for TYPE_ID 1 or 3 and as check boxes for
 * TYPE_ID 2, and restores the stored answer. Taps and ticks go through selectAnswer or
 * unselectAnswer, which update the stored answer and add "ID answer TYPE_ID" strings to the static
 * ThePapersActivity.homeWorkMenu.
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

public class DoHomeworkFragment extends Fragment {

	View view;
	private ViewPager vpHomework;
	private ImageView ivNext, ivPrevious,ivAnswerA, ivAnswerB, ivAnswerC, ivAnswerD;
	private LinearLayout llAnswerA, llAnswerB, llAnswerC, llAnswerD;
	private CheckBox acheckBox,bcheckBox,ccheckBox,dcheckBox;
	private TextView tvHomeworkNumber;
	/**
	 * Single-choice letter last recorded; selectAnswer empties it before appending, so it never
	 * holds more than one letter.
	 */
	private StringBuffer singleChoiceBuffer = new StringBuffer();
	/**
	 * Multiple-choice letters in tap order, each followed by a comma, e.g. "C,A,"; the text before
	 * the last comma becomes the stored answer.
	 */
	private StringBuffer multifyChoiceBuffer = new StringBuffer();
	/**
	 * The same letters without commas, e.g. "CA"; selectAnswer sorts a copy of them to build the
	 * list it reports.
	 */
	private StringBuffer multifyChoiceBuffer1 = new StringBuffer();

	/**
	 * Null until the reply arrives; onSuccess builds it from testList and attaches it to the
	 * pager.
	 */
	HomeworkDetailAdapter mDetailAdapter;

	AllTestRetData allTestRetData;
	/**
	 * Raw question array from the reply; entry i here is the same question as entry i of
	 * testDataList.
	 */
	JSONArray testList;
	/**
	 * Typed questions from the same reply; each entry stores that question's selected answer.
	 */
	ArrayList<AllTestData> testDataList;
	protected static final String TAG = "DoHomeworkFragment";
	/**
	 * totalCount is the number of questions; index is the page shown, changed only by the pager
	 * listener.
	 */
	int totalCount, index;
	/**
	 * answer is the letter last tapped or ticked on any question; the handler reads it to
	 * highlight a single-choice option.
	 */
	String answer, examId;
	/**
	 * Last multiple-choice answer computed from multifyChoiceBuffer.
	 */
	String info = "";
	/**
	 * Stored answer of the current page, read by pagerChanged and reused by the handler.
	 */
	String answerInfo = "";
	ProgressDialog mProgressDialog;
	ProgressBar pbLoading;
	HttpConfig config;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initData only starts the request; onSuccess and the handler use the views found by
		// initWidget, so that method must have run before the reply is handled.
		view = inflater.inflate(R.layout.frag_do_homework, null);
		initData();
		initWidget();
		return view;
	}

	private void initData() {
		config = new HttpConfig();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getString falls back to examId itself, which is still null here, so a missing
			// argument sends a null exam id.
			examId = bundle.getString("eId", examId);
		}
		// Empty containers make the size checks report zero until the reply replaces them.
		testList = new JSONArray();
		testDataList = new ArrayList<AllTestData>();
		requestAllTestData(examId);
	}

	private void initWidget() {
		vpHomework = (ViewPager) view.findViewById(R.id.vp_homework);
		// The adapter is still null at this point; the real one is set in onSuccess.
		vpHomework.setAdapter(mDetailAdapter);
		pbLoading=(ProgressBar)view.findViewById(R.id.pb_loading);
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
		acheckBox=(CheckBox) view.findViewById(R.id.a_checkBox);
		bcheckBox=(CheckBox) view.findViewById(R.id.b_checkBox);
		ccheckBox=(CheckBox) view.findViewById(R.id.c_checkBox);
		dcheckBox=(CheckBox) view.findViewById(R.id.d_checkBox);

		setListener();
	}

	private void setListener() {

		vpHomework.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// index must be set before pagerChanged, which reads the question at index.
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

		// Ticking a box records its letter and unticking removes it. These listeners also fire
		// when pagerChanged or the handler changes a box in code, since setChecked notifies on
		// every real change of state.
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
				
		
		// Row taps highlight the option image (selectA does nothing unless TYPE_ID is 1 or 3) and
		// then record the letter; for a multiple-choice question selectAnswer turns the tap into a
		// tick.
		llAnswerA.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectA();
				answer = "A";
				selectAnswer(answer);
			}
		});

		llAnswerB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectB();
				answer = "B";
				selectAnswer(answer);
			}
		});

		llAnswerC.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectC();
				answer = "C";
				selectAnswer(answer);
			}
		});

		llAnswerD.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectD();
				answer = "D";
				selectAnswer(answer);
			}
		});

		ivNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Stops at the last page: with 10 questions, index 9 goes no further.
				if (index + 1 < totalCount) {
					vpHomework.setCurrentItem(index + 1);
				}
			}
		});

		ivPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// There is no lower bound here; on the first page this asks for -1, which
				// ViewPager clamps to 0.
				vpHomework.setCurrentItem(index - 1);
			}
		});

	}
	/**
	 * Unticks all four boxes; each change fires unselectAnswer, which does nothing for letters the
	 * current buffers lack.
	 */
	public void selectCheckBoxNone(){
		acheckBox.setChecked(false);
		bcheckBox.setChecked(false);
		ccheckBox.setChecked(false);
		dcheckBox.setChecked(false);
	}

	/**
	 * Records a letter for the question at index. Each TYPE_ID test re-parses testList from its
	 * JSON text, so it reads a fresh copy of the same question and leaves testList unchanged.
	 */
	private void selectAnswer(String answer) {

		if (testList.size() > 0) {
			if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1
					|| JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3) {
				// For TYPE_ID 1 or 3 the letter replaces any earlier choice; both branches below
				// end with singleChoiceBuffer holding only that letter and one more homeWorkMenu
				// entry such as "<ID> B 1".
				testDataList.get(index).setSelectedAnswer(answer);
				if (singleChoiceBuffer.length() > 0) {
					singleChoiceBuffer.delete(0, singleChoiceBuffer.length());
					singleChoiceBuffer.append(answer);
					ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getString("ID") + " " + singleChoiceBuffer.toString()+ " " + JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getIntValue("TYPE_ID"));
					
				} else {
					singleChoiceBuffer.append(answer);
					ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getString("ID") + " " + singleChoiceBuffer.toString()+ " " + JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getIntValue("TYPE_ID"));
				}
				
			} else if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 2) {
				// a tap on an option's row ticks its box, whose listener records the letter
				CheckBox box = new CheckBox[] { acheckBox, bcheckBox, ccheckBox, dcheckBox }["ABCD".indexOf(answer)];
				// On an unticked box this only ticks it. The tick listener calls back into this
				// method with the box now ticked, so returning here keeps the letter from being
				// recorded twice.
				if (!box.isChecked()) {
					box.setChecked(true);
					return;
				}
				// Example: buffer "C," and answer A give "C,A,", so info and the stored answer
				// become "C,A"; a letter already present is not appended again.
				if (multifyChoiceBuffer.length() > 0) {
					if (!multifyChoiceBuffer.toString().contains(answer)) {
						multifyChoiceBuffer.append(answer + ",");
					}
					info = multifyChoiceBuffer.toString().substring(0, multifyChoiceBuffer.lastIndexOf(","));
					testDataList.get(index).setSelectedAnswer(info);
				} else {
					// First letter: the buffer becomes "A," and the stored answer "A".
					multifyChoiceBuffer.append(answer + ",");
					testDataList.get(index).setSelectedAnswer(answer);
				}
					
				// The comma-free copy exists so the letters can be sorted before being reported.
				if(multifyChoiceBuffer1.length() > 0){
					if(!multifyChoiceBuffer1.toString().contains(answer))
					{
						multifyChoiceBuffer1.append(answer);
					}
					// sort the chosen letters and join them with commas
					String str = "";
					// Example: "CA" sorts to "AC" and the loop joins it as "A,C", giving an entry
					// like "<ID> A,C 2".
					char[]ch = multifyChoiceBuffer1.toString().toCharArray();
					Arrays.sort(ch);
					String s = String.valueOf(ch);
					// A comma follows every letter except the last.
					for(int i =0;i<s.length();i++){
						if(i == s.length()-1){
							str += s.substring(i,i+1);
							break;
						}
						str += s.substring(i,i+1);
						str += ",";
					}
					ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getString("ID") + " " + str+ " " + JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getIntValue("TYPE_ID"));
				}else{
					// A first letter is reported as it is.
					multifyChoiceBuffer1.append(answer);
					ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getString("ID") + " " + answer + " " + JSON.parseArray(testList.toJSONString()).getJSONObject(index)
							.getIntValue("TYPE_ID"));
				}
			}
		}

	}

	// unticking a box takes its letter out of both buffers and records the letters left
	private void unselectAnswer(String answer) {
		// Acts only if the letter is in this question's buffer, so unticking a box left over from
		// another question changes nothing. Example: removing A from "A,C," leaves "C,", and "C"
		// is stored and reported.
		if (multifyChoiceBuffer.indexOf(answer + ",") >= 0) {
			// Removes the two characters from the match: the letter and its comma.
			multifyChoiceBuffer.delete(multifyChoiceBuffer.indexOf(answer + ","), multifyChoiceBuffer.indexOf(answer + ",") + 2);
			multifyChoiceBuffer1.deleteCharAt(multifyChoiceBuffer1.indexOf(answer));
			// The regex strips one trailing comma; once the last letter goes, the stored answer
			// becomes empty.
			info = multifyChoiceBuffer.toString().replaceAll(",$", "");
			testDataList.get(index).setSelectedAnswer(info);
			ThePapersActivity.homeWorkMenu.add(JSON.parseArray(testList.toJSONString()).getJSONObject(index)
					.getString("ID") + " " + info + " " + JSON.parseArray(testList.toJSONString()).getJSONObject(index)
					.getIntValue("TYPE_ID"));
		}
	}

	/**
	 * Redraws the answer area for the question at index from its OPTIONS and stored answer, then
	 * updates the counter. It runs on every page change and once after the reply, and it reads
	 * testList at index, so the list must hold that entry.
	 */
	private void pagerChanged() {

		if (testList.size() > 0) {
			// With an empty list, answerInfo keeps its previous value.
			answerInfo = testDataList.get(index).getSelectedAnswer();
		}
		if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1
				|| JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3) {
			
			// OPTIONS is JSON text keyed by letter; a missing key reads as null and hides that
			// row.
			String options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject)JSON.parse(options);
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			acheckBox.setVisibility(View.GONE);
			bcheckBox.setVisibility(View.GONE);
			ccheckBox.setVisibility(View.GONE);
			dcheckBox.setVisibility(View.GONE);
			// Only three layouts are handled: A to D, A to C and A to B; any other combination
			// leaves the rows as the previous page set them. The & evaluates all four null tests,
			// which have no side effects, so it acts like &&.
			if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null)& (Dinfo!=null)){               
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
			}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null) & (Dinfo==null)){
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.GONE);
			}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo==null) & (Dinfo==null)){
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
			} 
			
			// Highlights the stored letter, compared in upper case; a value that is not a single
			// letter A to D leaves the images as they were.
			if (answerInfo != null && !answerInfo.equals("")) {
				if (answerInfo.toUpperCase().equals("A")){
					selectA();
				}else if(answerInfo.toUpperCase().equals("B")){
					selectB();
				}else if(answerInfo.toUpperCase().equals("C")){
					selectC();
				}else if(answerInfo.toUpperCase().equals("D")){  
					selectD();
				}
			} else {
				// selectNone calls getResources, which needs the fragment attached.
				if (isAdded()) {
					selectNone();
				}
			}

		} else if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 2) {
			String options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject)JSON.parse(options);
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			ivAnswerA.setVisibility(View.GONE);
			ivAnswerB.setVisibility(View.GONE);
			ivAnswerC.setVisibility(View.GONE);
			ivAnswerD.setVisibility(View.GONE);
			if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null)& (Dinfo!=null)){               
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				
			}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null) & (Dinfo==null)){
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.GONE);
			}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo==null) & (Dinfo==null)){
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
			} 
			
			// the buffers hold this question's letters only
			multifyChoiceBuffer = new StringBuffer(answerInfo.equals("") ? "" : answerInfo + ",");
			// The buffers are rebuilt before the boxes are set so that the listeners fired below
			// work on this question. For example, a stored "A,C" gives "A,C," and "AC", and
			// unticking a leftover B finds no "B," and does nothing.
			multifyChoiceBuffer1 = new StringBuffer(answerInfo.replace(",", ""));
			// Each box whose state changes fires its listener. A new tick re-enters selectAnswer,
			// which finds the letter already buffered and only stores and reports the answer
			// again; an untick reaches unselectAnswer.
			if (answerInfo != null && !answerInfo.equals("")) {
				acheckBox.setChecked(answerInfo.contains("A"));
				bcheckBox.setChecked(answerInfo.contains("B"));
				ccheckBox.setChecked(answerInfo.contains("C"));
				dcheckBox.setChecked(answerInfo.contains("D"));

			} else {
				selectCheckBoxNone();
			}

		}else{
			// Any other TYPE_ID hides every option row.
			llAnswerA.setVisibility(View.GONE);
			llAnswerB.setVisibility(View.GONE);
			llAnswerC.setVisibility(View.GONE);
			llAnswerD.setVisibility(View.GONE);
		}
		// The counter is one-based: index 2 of 10 questions shows "3/10".
		tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
	}

	/**
	 * Shows A's pressed image and the normal images for B to D, only when the fragment is attached
	 * and the current question has TYPE_ID 1 or 3; selectB to selectD follow the same pattern for
	 * their letter.
	 */
	public void selectA() {
		if(isAdded() && testList.size() > 0 && (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1 || 
				JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3)){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_pressed));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		}
		
	}

	public void selectB() {
		if(isAdded() && testList.size() > 0 && (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1 || 
				JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3)){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_pressed));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		}
		
	}

	public void selectC() {
		if(isAdded() && testList.size() > 0 && (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1 || 
				JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3)){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_pressed));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		}
	}

	public void selectD() {
		if(isAdded() && testList.size() > 0 && (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1 || 
				JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3)){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_pressed));
		}
	}

	/**
	 * Resets all four images to normal. Unlike selectA, it reads testList at index without a size
	 * check; its callers run only once the list has entries.
	 */
	public void selectNone() {
		if(isAdded() && (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1 || 
				JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3)){
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
		}
	}
	
	/**
	 * Posts the exam id with the stored user id and session key. On success it loads the
	 * questions, draws the first page and asks the handler to redraw it; a progress dialog covers
	 * the wait and is dismissed on both outcomes.
	 */
	private void requestAllTestData(String examID) {
		final ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog(getActivity(),getResources().getString(R.string.load_data));
		progressDialog.show();
		SharedPreferences settings = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Missing login values are sent as "0".
		final String session_key = settings.getString("sessionkey", "0");
		final String userId = settings.getString("userId", "0");
		// The client uses this local config, not the field; cacheTime is set to 20 * 1000 = 20000.
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20 * 1000;
		KJHttp kjh = new KJHttp(config);
		HttpParams params = new HttpParams();
		params.put("userId" ,userId);
		params.put("tokenCode" ,session_key);
		params.put("examId", examID);
		String path = "http://203.0.113.10/app/exam.do?method=doFindAllTestIdByExamId";
		kjh.post(path,params, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				Gson gson = new Gson();
				allTestRetData = new AllTestRetData();
				// Gson builds the typed list that stores selected answers; the same text is parsed
				// again with fastjson below for the raw fields.
				allTestRetData = gson.fromJson(t, AllTestRetData.class);
				testDataList = allTestRetData.getTestList();
				
				// Clears entries left from earlier loads; homeWorkMenu is static and shared
				// through ThePapersActivity.
				ThePapersActivity.homeWorkMenu.clear();
				JSONObject jsonObj = JSON.parseObject(t);
				// A missing testList key gives an empty array rather than null, so totalCount
				// becomes 0.
				testList = jsonObj.get("testList") != null ? (JSONArray) JSON.parse(jsonObj.get("testList").toString()) : new JSONArray();
				totalCount = testList.size();
				tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
				// pagerChanged reads testList at index, so it runs only when questions are
				// present.
				if (testList.size() > 0) {
					pagerChanged();
				}

				mDetailAdapter = new HomeworkDetailAdapter(getActivity(), testList);
				vpHomework.setAdapter(mDetailAdapter);
				
				// With no questions the loading bar stays visible and no paper id is recorded.
				if (testList.size() == 0) {
					return;
				}
				// Only the first question's PAPER_ID is added, once for each successful load.
				ThePapersActivity.paperId.add(JSON.parseArray(testList.toJSONString()).getJSONObject(0).getString("PAPER_ID"));
				// Asks the handler to hide the loading bar and redraw the current page;
				// handleMessage does not check what.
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
	 * Created without a Looper argument, so it is bound to the Looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pbLoading.setVisibility(View.GONE);
			// Repeats pagerChanged's rendering for the current index, with the differences noted
			// below.
			if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 1
					|| JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 3) {
				
				String options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject)JSON.parse(options);
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				
				 acheckBox.setVisibility(View.GONE);
				 bcheckBox.setVisibility(View.GONE);
				 ccheckBox.setVisibility(View.GONE);
				 dcheckBox.setVisibility(View.GONE);
				if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null)& (Dinfo!=null)){               
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
				}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null) & (Dinfo==null)){
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.GONE);
				}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo==null) & (Dinfo==null)){
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.GONE);
					ivAnswerD.setVisibility(View.GONE);
				} 
			
				// Here the single-choice highlight follows answer, the letter last chosen in this
				// fragment, rather than the question's stored answer; before any choice, answer is
				// null and all images show as normal.
				if (answer != null && !answer.equals("")) {
					if (answer.toUpperCase().equals("A")){
						selectA();
					}else if(answer.toUpperCase().equals("B")){
						selectB();
					}else if(answer.toUpperCase().equals("C")){
						selectC();
					}else if(answer.toUpperCase().equals("D")){
						selectD();
					}
				} else {
					if (isAdded()) {
						selectNone();
					}
				}
			} else if (JSON.parseArray(testList.toJSONString()).getJSONObject(index).getIntValue("TYPE_ID") == 2) {
				String options = JSON.parseArray(testList.toJSONString()).getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject)JSON.parse(options);
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				ivAnswerA.setVisibility(View.GONE);
				ivAnswerB.setVisibility(View.GONE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null)& (Dinfo!=null)){               
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
					
				}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo!=null) & (Dinfo==null)){
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.GONE);
				}else if((Ainfo!=null) & (Binfo!=null) & (Cinfo==null) & (Dinfo==null)){
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.GONE);
					dcheckBox.setVisibility(View.GONE);
				} 
				// Multiple-choice ticks come from matching answerInfo against fixed comma-joined
				// sets. Any other text, such as a single letter or "C,A" in tap order, leaves the
				// boxes as pagerChanged set them. Ticking an already ticked box fires no listener,
				// since setChecked notifies only on a change.
				if (answerInfo != null && !answerInfo.equals("")) {
					
					if(answerInfo.equals("A,B,C,D")){
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("A,B")){
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
					}else if(answerInfo.equals("A,C")){
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					}else if(answerInfo.equals("A,D")){
						acheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("B,C")){
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					}else if(answerInfo.equals("B,D")){
						bcheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("C,D")){
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("A,B,C")){
						acheckBox.setChecked(true);   
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					}else if(answerInfo.equals("A,B,D")){
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("B,C,D")){
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}else if(answerInfo.equals("A,C,D")){
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					}
				} else {
					selectCheckBoxNone();
				}
				
			}else{
				// Any other TYPE_ID hides every option row.
				llAnswerA.setVisibility(View.GONE);
				llAnswerB.setVisibility(View.GONE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
			}
			
		}
		
	};
}
