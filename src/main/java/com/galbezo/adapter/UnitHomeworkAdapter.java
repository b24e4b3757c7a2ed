/*
 * Builds one pager page per question from a JSON array of question objects, reading each object's
 * ID, TYPE_ID, QUESTION and OPTIONS fields. The constructor inflates and fills every page up
 * front. It picks which option rows or answer boxes to show from the type, and attaches text
 * watchers that append each edit to the static homeWorkMenu list on UnitedthePapersActivity. The
 * pager callbacks only attach and detach these prebuilt views, so text typed into a page stays
 * there while the page is off screen. The array must keep its size after construction, because
 * getCount reads the array while the pages come from a fixed list.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbezo.R;
import com.galbezo.activity.UnitedthePapersActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Position i in the pager is always entry i of mView, which is question i of the array. Pages live
 * as long as the adapter does and are never inflated again.
 */
public class UnitHomeworkAdapter extends PagerAdapter{
	Context mContext;
	LinearLayout llCorrectedHomework;
	/**
	 * Question array. Each element is read by index in the constructor, and its current size is
	 * what getCount reports.
	 */
	JSONArray mtestList;
	LayoutInflater mInflater;
	/**
	 * Prebuilt page views in question order. The list is filled once in the constructor and never
	 * rebuilt, so the default getItemPosition keeps every page where it is.
	 */
	List<View> mView;
	 String mCorrectedStatus;
	 /**
	  * Shared by every watcher on every page. It holds the text of whichever box changed last, not
	  * a value per box.
	  */
	 String editContent = "";
	 String info = "";
	 StringBuffer stringBuffer = new StringBuffer();
	List<String> list  = new ArrayList<String>();
	/**
	 * Needs a non-null array. An empty array builds no pages, and the pager then shows nothing.
	 * The context is used here only to obtain the inflater that is reused for every page.
	 */
	public UnitHomeworkAdapter(Context mContext,JSONArray testList) {
		this.mContext = mContext;
		this.mtestList = testList;
		mInflater = LayoutInflater.from(mContext);
		mView = new ArrayList<View>();
		
		// One pass per question: inflate the page, look up its views, attach the watchers, then
		// set titles, texts and visibility by type. The view is added to mView at the very end, so
		// its index always equals i.
		for(int i=0;i<mtestList.size();i++)
		{
			// Inflated with no parent, so the layout parameters on the XML root are not applied
			// here; the ViewPager attaches the view later, in instantiateItem.
			View view = mInflater.inflate(R.layout.item_exam_pager, null);
			 // Every lookup below runs for every question whatever its type. The watchers are
			 // attached to all eleven answer boxes before the type is examined.
			 TextView testTitle = (TextView) view.findViewById(R.id.tm_title);
			 TextView optionAContent = (TextView) view.findViewById(R.id.a_content);
			 TextView optionBContent = (TextView) view.findViewById(R.id.b_content);
			 TextView optionCContent = (TextView) view.findViewById(R.id.c_content);
			 TextView optionDContent = (TextView) view.findViewById(R.id.d_content);
			 TextView optionEContent = (TextView) view.findViewById(R.id.e_content);
			 TextView optionFContent = (TextView) view.findViewById(R.id.f_content);
			 TextView optionGContent = (TextView) view.findViewById(R.id.g_content);
			 TextView optionADesc = (TextView) view.findViewById(R.id.a_desc);
			 TextView optionBDesc = (TextView) view.findViewById(R.id.b_desc);
			 TextView optionCDesc = (TextView) view.findViewById(R.id.c_desc);
			 TextView optionDDesc = (TextView) view.findViewById(R.id.d_desc);
			 LinearLayout aLinearLayout = (LinearLayout) view.findViewById(R.id.a_layout);
			 LinearLayout bLinearLayout = (LinearLayout) view.findViewById(R.id.b_layout);
			 LinearLayout cLinearLayout = (LinearLayout) view.findViewById(R.id.c_layout);
			 LinearLayout dLinearLayout = (LinearLayout) view.findViewById(R.id.d_layout);
			 LinearLayout eLinearLayout = (LinearLayout) view.findViewById(R.id.e_layout);
			 LinearLayout fLinearLayout = (LinearLayout) view.findViewById(R.id.f_layout);
			 LinearLayout gLinearLayout = (LinearLayout) view.findViewById(R.id.g_layout);
			 // answer_input holds the single long answer box. single_answer_input through
			 // single_answer_input9 hold up to ten blank boxes, numbered 0 to 9 by the suffix that
			 // their watchers write after the id.
			 RelativeLayout answerInputRelativeLayout = (RelativeLayout) view.findViewById(R.id.answer_input);
			 RelativeLayout singleanswerInputRelativeLayout = (RelativeLayout) view.findViewById(R.id.single_answer_input);
			 RelativeLayout singleanswerInputRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.single_answer_input1);
			 RelativeLayout singleanswerInputRelativeLayout2 = (RelativeLayout) view.findViewById(R.id.single_answer_input2);
			 RelativeLayout singleanswerInputRelativeLayout3 = (RelativeLayout) view.findViewById(R.id.single_answer_input3);
			 RelativeLayout singleanswerInputRelativeLayout4 = (RelativeLayout) view.findViewById(R.id.single_answer_input4);
			 RelativeLayout singleanswerInputRelativeLayout5 = (RelativeLayout) view.findViewById(R.id.single_answer_input5);
			 RelativeLayout singleanswerInputRelativeLayout6 = (RelativeLayout) view.findViewById(R.id.single_answer_input6);
			 RelativeLayout singleanswerInputRelativeLayout7 = (RelativeLayout) view.findViewById(R.id.single_answer_input7);
			 RelativeLayout singleanswerInputRelativeLayout8 = (RelativeLayout) view.findViewById(R.id.single_answer_input8);
			 RelativeLayout singleanswerInputRelativeLayout9 = (RelativeLayout) view.findViewById(R.id.single_answer_input9);
			 // The long box and the ten blank boxes get watchers on every page, whether or not the
			 // type hides them later. A hidden box receives no typing, so it adds nothing to the
			 // list.
			 EditText answerEditText = (EditText) view.findViewById(R.id.answer_editText);
			 EditText singleanswerEditText = (EditText) view.findViewById(R.id.single_answer_editText);
			 EditText singleanswerEditText1 = (EditText) view.findViewById(R.id.single_answer_editText1);
			 EditText singleanswerEditText2 = (EditText) view.findViewById(R.id.single_answer_editText2);
			 EditText singleanswerEditText3 = (EditText) view.findViewById(R.id.single_answer_editText3);
			 EditText singleanswerEditText4 = (EditText) view.findViewById(R.id.single_answer_editText4);
			 EditText singleanswerEditText5 = (EditText) view.findViewById(R.id.single_answer_editText5);
			 EditText singleanswerEditText6 = (EditText) view.findViewById(R.id.single_answer_editText6);
			 EditText singleanswerEditText7 = (EditText) view.findViewById(R.id.single_answer_editText7);
			 EditText singleanswerEditText8 = (EditText) view.findViewById(R.id.single_answer_editText8);
			 EditText singleanswerEditText9 = (EditText) view.findViewById(R.id.single_answer_editText9);
			 // Both values are read once per page and captured by that page's watchers, which is
			 // why they are final. Each page therefore reports its own id and type even though
			 // editContent is shared. Here and in every read below, the whole array is turned into
			 // a string and parsed again, so each single field read walks the entire list.
			 final String qid = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("ID");
			 final int type = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID");
			 // Each edit is recorded as "id answer type" in the activity's answer list; the blank
			 // boxes below record their blank index with the id, as "id_0", "id_1" and so on
			 answerEditText.addTextChangedListener(new TextWatcher() {
		            // Only afterTextChanged records anything. The other two callbacks are required
		            // by the TextWatcher interface and left empty.
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	// Runs after every change, so each keystroke or deletion appends a new
		            	// entry, and older entries for the same box are not removed here. Example:
		            	// typing "ab" into the long box of question id 7, type 5, appends "7 a 5"
		            	// and then "7 ab 5". Clearing the box appends "7  5", with two spaces.
		            	editContent = s.toString();
		            	// homeWorkMenu is reached statically, so it must already exist before the
		            	// first edit on any page. Answer text that contains spaces yields an entry
		            	// with more than three space-separated parts.
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + " " + editContent + " " + type);
		            }
		        });
			 singleanswerEditText.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	// Blank box 0 adds "_0" to the id. For example, id 7 with the text "Paris"
		            	// on a type 4 page gives "7_0 Paris 4".
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_0 " + editContent + " " + type);
		            }
		        });
			 // Boxes 1 to 9 repeat the same watcher. They differ only in the suffix, and that
			 // suffix is the only thing that tells their entries apart.
			 singleanswerEditText1.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_1 " + editContent + " " + type);
		            }
		        });
			 singleanswerEditText2.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_2 " + editContent + " " + type);
		            }
		        });
			 singleanswerEditText3.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_3 " + editContent + " " + type);
		            }
		        });
			 singleanswerEditText4.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_4 " + editContent  + " " + type);
		            }
		        });
			 singleanswerEditText5.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_5 " + editContent  + " " + type);
		            }
		        });
			 singleanswerEditText6.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_6 " + editContent  + " " + type);
		            }
		        });
			 singleanswerEditText7.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_7 " + editContent  + " " + type);
		            }
		        });
			 singleanswerEditText8.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_8 " + editContent  + " " + type);
		            }
		        });
			 singleanswerEditText9.addTextChangedListener(new TextWatcher() {
		            @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {
		            }
		            @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            }
		            @Override
		                public void afterTextChanged(Editable s) {
		            	editContent = s.toString();
		            	UnitedthePapersActivity.homeWorkMenu.add(qid + "_9 " + editContent  + " " + type);
		            }
		        });
			// TYPE_ID picks the page layout. Going by the title tags, 1 is single choice, 2
			// multiple choice, 3 true/false, 4 fill-in, 5 essay and 6 short answer. Any other
			// value matches no branch: the title is then never set, and every row and box keeps
			// the visibility the layout declares.
			if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 1)
			{
				
				// The title is the 1-based position, a dot, the type tag and the question text.
				// For i = 0 and QUESTION "X" this gives "1.【单选题】X".
				testTitle.setText((i+1) + "." + "【单选题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				// For the choice types, OPTIONS is a JSON object string keyed by the letters A to
				// G. A value that parses to anything other than an object fails the cast.
				String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				String Einfo = obj.getString("E");
				String Finfo = obj.getString("F");
				String Ginfo = obj.getString("G");
				// An option counts as present when its key exists with a non-null value. An empty
				// string still counts, so its row is shown blank.
				boolean aExit = Ainfo != null;
				boolean bExit = Binfo != null;
				boolean cExit = Cinfo != null;
				boolean dExit = Dinfo != null;
				boolean eExit = Einfo != null;
				boolean fExit = Finfo != null;
				boolean gExit = Ginfo != null;
				// The chain recognizes only a run of letters that starts at A with no gaps: all
				// seven, A–F, A–E, A–D, A–C or A–B. Any other pattern lands in the final else,
				// which shows row A alone; examples are A, B and D without C, or a lone A.
				// Example: keys A, B and C make aExit, bExit and cExit true and the rest false,
				// which matches the A–C branch. The non-short-circuit & gives the same result as
				// && here, since every operand is a plain boolean.
				if(gExit&aExit&bExit&cExit&dExit&eExit&fExit)
				{
					// The choice branches change only the option rows. The answer boxes keep the
					// visibility the layout declares, and their watchers stay attached either way.
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.VISIBLE);
				
					// Texts are set only for the rows that are shown. Hidden rows keep whatever
					// text the inflated layout gave them.
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					optionGContent.setText(Ginfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
				}else if(!gExit&aExit&bExit&cExit&dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
				}else if(!gExit&aExit&bExit&cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
				}else if(!gExit&aExit&bExit&!cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
				}else{
					
					// This fallback also runs when A itself is missing. Row A is then shown and
					// handed a null value.
					optionAContent.setText(Ainfo);
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.GONE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
				}
			
			
			}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 2){
				// Multiple choice follows the same letter-run rules as single choice. Only the
				// title tag differs, apart from the extra hiding in its fallback branch.
				testTitle.setText((i+1) + "." + "【多选题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				String Einfo = obj.getString("E");
				String Finfo = obj.getString("F");
				String Ginfo = obj.getString("G");
				boolean aExit = Ainfo != null;
				boolean bExit = Binfo != null;
				boolean cExit = Cinfo != null;
				boolean dExit = Dinfo != null;
				boolean eExit = Einfo != null;
				boolean fExit = Finfo != null;
				boolean gExit = Ginfo != null;
				if(gExit&aExit&bExit&cExit&dExit&eExit&fExit)
				{
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.VISIBLE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					optionGContent.setText(Ginfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
				}else if(!gExit&aExit&bExit&cExit&dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
				}else if(!gExit&aExit&bExit&cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
				}else if(!gExit&aExit&bExit&!cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
				}else{
					
					// Besides showing row A alone, this fallback also hides the B and C
					// description views. The other choice branches shown here leave those views as
					// inflated.
					optionAContent.setText(Ainfo);
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.GONE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					optionBDesc.setVisibility(View.GONE);
					optionCDesc.setVisibility(View.GONE);
					optionCDesc.setVisibility(View.GONE);
				}
			}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 3){
				// True/false pages go through the same option chain. How many rows appear
				// therefore depends only on the keys in OPTIONS, not on the type.
				testTitle.setText((i+1) + "." + "【判断题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				String Einfo = obj.getString("E");
				String Finfo = obj.getString("F");
				String Ginfo = obj.getString("G");
				boolean aExit = Ainfo != null;
				boolean bExit = Binfo != null;
				boolean cExit = Cinfo != null;
				boolean dExit = Dinfo != null;
				boolean eExit = Einfo != null;
				boolean fExit = Finfo != null;
				boolean gExit = Ginfo != null;
				if(gExit&aExit&bExit&cExit&dExit&eExit&fExit)
				{
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.VISIBLE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					optionGContent.setText(Ginfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.VISIBLE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
					optionFContent.setText(Finfo);
					
				}else if(!gExit&aExit&bExit&cExit&dExit&eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.VISIBLE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
					optionEContent.setText(Einfo);
				}else if(!gExit&aExit&bExit&cExit&dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.VISIBLE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
					optionDContent.setText(Dinfo);
				}else if(!gExit&aExit&bExit&cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.VISIBLE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
					optionCContent.setText(Cinfo);
				}else if(!gExit&aExit&bExit&!cExit&!dExit&!eExit&!fExit){
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.VISIBLE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
					optionAContent.setText(Ainfo);
					optionBContent.setText(Binfo);
				}else{
					
					optionAContent.setText(Ainfo);
					aLinearLayout.setVisibility(View.VISIBLE);
					bLinearLayout.setVisibility(View.GONE);
					cLinearLayout.setVisibility(View.GONE);
					dLinearLayout.setVisibility(View.GONE);
					eLinearLayout.setVisibility(View.GONE);
					fLinearLayout.setVisibility(View.GONE);
					gLinearLayout.setVisibility(View.GONE);
					
				}
			}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 4){
				testTitle.setText((i+1) + "." + "【填空题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				// Only rows A to D are hidden here; rows E to G keep the layout's default
				// visibility.
				aLinearLayout.setVisibility(View.GONE);
				bLinearLayout.setVisibility(View.GONE);
				cLinearLayout.setVisibility(View.GONE);
				dLinearLayout.setVisibility(View.GONE);
				// Hiding the long box means its watcher, which records the bare id, gets no input
				// on fill-in pages. Only the numbered blank boxes collect answers here.
				answerInputRelativeLayout.setVisibility(View.GONE);
				// For fill-in questions OPTIONS holds the number of blanks
				if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("1"))
				{
					// OPTIONS is compared as exact text from "1" to "10". The value n shows boxes
					// 0 to n-1 and hides the rest. For example, "3" shows boxes 0 to 2, whose
					// entries carry qid_0 to qid_2. A value such as "0", "11" or " 3" matches no
					// branch and leaves all ten boxes as inflated. A missing OPTIONS makes equals
					// throw a NullPointerException.
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.GONE);
					singleanswerInputRelativeLayout2.setVisibility(View.GONE);
					singleanswerInputRelativeLayout3.setVisibility(View.GONE);
					singleanswerInputRelativeLayout4.setVisibility(View.GONE);
					singleanswerInputRelativeLayout5.setVisibility(View.GONE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("2")){
					// Each later branch shows one more box than the branch before it, always
					// filling from box 0 upward.
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.GONE);
					singleanswerInputRelativeLayout3.setVisibility(View.GONE);
					singleanswerInputRelativeLayout4.setVisibility(View.GONE);
					singleanswerInputRelativeLayout5.setVisibility(View.GONE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("3")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.GONE);
					singleanswerInputRelativeLayout4.setVisibility(View.GONE);
					singleanswerInputRelativeLayout5.setVisibility(View.GONE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("4")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.GONE);
					singleanswerInputRelativeLayout5.setVisibility(View.GONE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("5")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.GONE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("6")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout6.setVisibility(View.GONE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("7")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout6.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout7.setVisibility(View.GONE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("8")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout6.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout7.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout8.setVisibility(View.GONE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("9")){
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout6.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout7.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout8.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout9.setVisibility(View.GONE);
				}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("10")){
					// "10" shows all ten boxes. No branch follows it, so larger counts cannot be
					// displayed.
					singleanswerInputRelativeLayout.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout1.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout2.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout3.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout4.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout5.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout6.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout7.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout8.setVisibility(View.VISIBLE);
					singleanswerInputRelativeLayout9.setVisibility(View.VISIBLE);
				}
				
			}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 5){
				// Essay pages show only the long box, so their entries carry the bare id, for
				// example "7 answer 5". Rows E to G again keep their default visibility.
				testTitle.setText((i+1) + "." + "【论述题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				aLinearLayout.setVisibility(View.GONE);
				bLinearLayout.setVisibility(View.GONE);
				cLinearLayout.setVisibility(View.GONE);
				dLinearLayout.setVisibility(View.GONE);
				answerInputRelativeLayout.setVisibility(View.VISIBLE);
				singleanswerInputRelativeLayout.setVisibility(View.GONE);
				singleanswerInputRelativeLayout1.setVisibility(View.GONE);
				singleanswerInputRelativeLayout2.setVisibility(View.GONE);
				singleanswerInputRelativeLayout3.setVisibility(View.GONE);
				singleanswerInputRelativeLayout4.setVisibility(View.GONE);
				singleanswerInputRelativeLayout5.setVisibility(View.GONE);
				singleanswerInputRelativeLayout6.setVisibility(View.GONE);
				singleanswerInputRelativeLayout7.setVisibility(View.GONE);
				singleanswerInputRelativeLayout8.setVisibility(View.GONE);
				singleanswerInputRelativeLayout9.setVisibility(View.GONE);
			}else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID") == 6){
				// Same arrangement as the essay branch. Only the title tag and the type number
				// written into each entry differ.
				testTitle.setText((i+1) + "." + "【简答题】" + JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));
				aLinearLayout.setVisibility(View.GONE);
				bLinearLayout.setVisibility(View.GONE);
				cLinearLayout.setVisibility(View.GONE);
				dLinearLayout.setVisibility(View.GONE);
				answerInputRelativeLayout.setVisibility(View.VISIBLE);
				singleanswerInputRelativeLayout.setVisibility(View.GONE);
				singleanswerInputRelativeLayout1.setVisibility(View.GONE);
				singleanswerInputRelativeLayout2.setVisibility(View.GONE);
				singleanswerInputRelativeLayout3.setVisibility(View.GONE);
				singleanswerInputRelativeLayout4.setVisibility(View.GONE);
				singleanswerInputRelativeLayout5.setVisibility(View.GONE);
				singleanswerInputRelativeLayout6.setVisibility(View.GONE);
				singleanswerInputRelativeLayout7.setVisibility(View.GONE);
				singleanswerInputRelativeLayout8.setVisibility(View.GONE);
				singleanswerInputRelativeLayout9.setVisibility(View.GONE);
			}
					
			// Added last, so that the index in mView matches question index i; instantiateItem and
			// destroyItem both rely on that match.
			mView.add(view);
		}
	}
	@Override
	public int getCount() {
		// Reads the live array size, while the pages come from mView, which was sized at
		// construction. If the array grew afterwards, instantiateItem would ask for an index that
		// mView does not have.
		return mtestList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity test works because instantiateItem returns the page view itself as the key
		// object.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Attaches the prebuilt page. The same View instance comes back every time this position
		// is shown again, so its typed text and watchers persist. Adding a view that already has a
		// parent throws, so this relies on destroyItem having removed the view first.
		container.addView(mView.get(position));
		return mView.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The base PagerAdapter answers POSITION_UNCHANGED, so notifyDataSetChanged keeps the
		// existing pages instead of rebuilding them.
		return super.getItemPosition(object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view from the pager. It stays in mView, so nothing is recreated when
		// the user pages back.
		container.removeView(mView.get(position));
	}
}
