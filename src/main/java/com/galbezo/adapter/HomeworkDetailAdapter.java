/*
 * Builds one pager page per question in a JSON array and records each answer the user types into a
 * shared answer list. The constructor does all the work. For each question it inflates a page,
 * writes a numbered title and uses the question's TYPE_ID to choose between option rows (types 1
 * to 3), numbered fill-in blanks (type 4) or one free-text field (types 5 and 6). Every text field
 * gets a watcher that appends a "questionId answer typeId" entry to the chosen list on each
 * change. The PagerAdapter callbacks then only attach and detach the views already built, indexed
 * by position, so mView and the question array must stay the same length.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbezo.R;
import com.galbezo.activity.CourseDetailThePapersActivity;
import com.galbezo.activity.ThePapersActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that builds one page per question in the constructor and keeps every page alive in
 * mView for the adapter's lifetime. Answers typed on a page are recorded into the answer list that
 * the hosting paper submits (homeWorkMenu), a shared static list, rather than held by the adapter.
 */
public class HomeworkDetailAdapter extends PagerAdapter {

    LinearLayout llCorrectedHomework;

    WebSettings webSetting;
    WebSettings analysisWebSetting;
    WebSettings questionReviewContentWebSetting;
    WebSettings questionAnswerContentWebSetting;

    /**
     * Shared by every watcher on every page. It holds the text of whichever field changed last.
     * Each watcher writes it and reads it straight back in the same call, so the entry it appends
     * always uses its own field's text.
     */
    String editContent = "";
    private StringBuffer multifyInputContent = new StringBuffer();
    private StringBuffer multifyQuestionid = new StringBuffer();
    StringBuffer stringBuffer = new StringBuffer();

    List<String> list = new ArrayList<String>();
    /**
     * Points at a static list owned by the hosting activity, picked once in the constructor. The
     * adapter only appends to it and never reads or clears it, so entries from earlier edits stay
     * in place.
     */
    List<String> homeWorkMenu;
    /**
     * Each element is read for ID, TYPE_ID, QUESTION and OPTIONS. Its size drives both the
     * constructor loop and getCount.
     */
    JSONArray mtestList;
    LayoutInflater mInflater;
    /**
     * Index i holds the page built for question i. instantiateItem and destroyItem look pages up
     * by position, so this list must not be reordered or resized apart from the questions.
     */
    List<View> mView;

    Context mContext;
    String info = "";

    /**
     * Every page and every watcher is created here, before the pager asks for any item. A large
     * question array therefore makes construction slow, but later swipes cheap.
     */
    public HomeworkDetailAdapter(Context context, JSONArray testList){
        mContext = context;
        // The course exam submits its own list; the mock and professional papers submit
        // ThePapersActivity.homeWorkMenu, where their fragments record the choices.
        homeWorkMenu = context instanceof CourseDetailThePapersActivity
                ? CourseDetailThePapersActivity.homeWorkMenu : ThePapersActivity.homeWorkMenu;
        // Kept by reference. Changing the array after construction changes getCount, but it adds
        // no page to mView.
        mtestList = testList;
        mInflater = LayoutInflater.from(context);
        // Filled in loop order, so page i always matches question i.
        mView = new ArrayList<View>();

        // An empty array builds no pages, and getCount then returns 0.
        for(int i =0;i<mtestList.size();i++){
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied. The ViewPager gives each page its own params when instantiateItem adds it.
            View view = mInflater.inflate(R.layout.item_exam_pager,null);
            // All lookups run on this page's own view, so each page has its own copies of these
            // widgets and ids do not clash across pages.
            TextView testTitle = (TextView)view.findViewById(R.id.tm_title);
            TextView optionAContent = (TextView)view.findViewById(R.id.a_content);
            TextView optionBContent = (TextView)view.findViewById(R.id.b_content);
            TextView optionCContent = (TextView)view.findViewById(R.id.c_content);
            TextView optionDContent = (TextView)view.findViewById(R.id.d_content);
            TextView optionEContent = (TextView)view.findViewById(R.id.e_content);
            TextView optionFContent = (TextView)view.findViewById(R.id.f_content);
            TextView optionGContent = (TextView)view.findViewById(R.id.g_content);

            TextView optionADesc = (TextView)view.findViewById(R.id.a_desc);
            TextView optionBDesc = (TextView)view.findViewById(R.id.b_desc);
            TextView optionCDesc = (TextView)view.findViewById(R.id.c_desc);
            TextView optionDDesc = (TextView)view.findViewById(R.id.d_desc);
            TextView optionEDesc = (TextView)view.findViewById(R.id.e_desc);
            TextView optionFDesc = (TextView)view.findViewById(R.id.f_desc);
            TextView optionGDesc = (TextView)view.findViewById(R.id.g_desc);

            // The seven option rows, A to G. Only the choice branches below set all seven; the
            // text and essay branches touch A to D only.
            LinearLayout aLinearLayout = (LinearLayout)view.findViewById(R.id.a_layout);
            LinearLayout bLinearLayout = (LinearLayout)view.findViewById(R.id.b_layout);
            LinearLayout cLinearLayout = (LinearLayout)view.findViewById(R.id.c_layout);
            LinearLayout dLinearLayout = (LinearLayout)view.findViewById(R.id.d_layout);
            LinearLayout eLinearLayout = (LinearLayout)view.findViewById(R.id.e_layout);
            LinearLayout fLinearLayout = (LinearLayout)view.findViewById(R.id.f_layout);
            LinearLayout gLinearLayout = (LinearLayout)view.findViewById(R.id.g_layout);

            // The free-text container used by types 5 and 6. Type 4 hides it; the choice types
            // leave it at the layout's default visibility.
            RelativeLayout answerInputRelativeLayout = (RelativeLayout) view.findViewById(R.id.answer_input);
            // The ten blank containers, numbered 0 to 9. Their numbers match the "_0" to "_9"
            // suffixes written by the watchers, and the OPTIONS count of type 4 shows them from 0
            // upward.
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


            // A field's watcher is always attached, whether or not the field is visible. Only
            // typing into a shown field triggers it, though.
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

            // Final so the anonymous watchers made in this iteration capture this question's id.
            // Each lookup turns the whole array into a JSON string and parses it again before
            // reading element i.
            final String qid = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("ID");
            // TYPE_ID is read with getIntValue, which gives 0 when the key is missing. A 0 matches
            // none of the type branches below, but it is still written into every answer entry.
            final int type = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID");

            // Each edit records "questionId answer typeId" in the activity's answer list
            answerEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every single change, not once per finished answer, so every
                    // keystroke produces an entry.
                    editContent = s.toString();
                    // Appends an entry and never replaces one. For question 7 of type 5, typing
                    // "ab" adds "7 a 5" and then "7 ab 5". Clearing the field adds "7  5", with
                    // two spaces. Any space in the answer adds more space-separated parts to the
                    // entry.
                    homeWorkMenu.add(qid + " " + editContent + " " + type);

                }
            });

            // The ten fill-in fields use the same watcher body. Each records under this question's
            // id with its blank's index, "<id>_<blank>", which the submit sends as test<id>_<blank>.
            singleanswerEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The field's text goes through the shared editContent, the same as in the
                    // free-text watcher.
                    editContent = s.toString();
                    // Blank 0 of question 12, with "x" typed, adds "12_0 x 4". As with the
                    // free-text field, each keystroke adds one more entry.
                    homeWorkMenu.add(qid + "_0 " + editContent + " " + type);
                }
            });

            // Blank 1 adds the "_1" suffix. The remaining watchers differ only in that suffix
            // digit.
            singleanswerEditText1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // For example, "12_1 y 4" when "y" is typed into the second blank of question
                    // 12.
                    homeWorkMenu.add(qid + "_1 " + editContent + " " + type);
                }
            });

            singleanswerEditText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_2", for the third blank, shown when OPTIONS is "3" or higher.
                    homeWorkMenu.add(qid + "_2 " + editContent + " " + type);
                }
            });

            singleanswerEditText3.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_3", shown when OPTIONS is "4" or higher.
                    homeWorkMenu.add(qid + "_3 " + editContent + " " + type);
                }
            });

            singleanswerEditText4.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_4", shown when OPTIONS is "5" or higher.
                    homeWorkMenu.add(qid + "_4 " + editContent + " " + type);
                }
            });

            singleanswerEditText5.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_5", shown when OPTIONS is "6" or higher.
                    homeWorkMenu.add(qid + "_5 " + editContent + " " + type);
                }
            });

            singleanswerEditText6.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_6", shown when OPTIONS is "7" or higher.
                    homeWorkMenu.add(qid + "_6 " + editContent + " " + type);
                }
            });


            singleanswerEditText7.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_7", shown when OPTIONS is "8" or higher.
                    homeWorkMenu.add(qid + "_7 " + editContent + " " + type);
                }
            });


            singleanswerEditText8.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_8", shown when OPTIONS is "9" or higher.
                    homeWorkMenu.add(qid + "_8 " + editContent + " " + type);
                }
            });

            singleanswerEditText9.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    editContent = s.toString();
                    // Suffix "_9", the last blank, shown only when OPTIONS is exactly "10".
                    homeWorkMenu.add(qid + "_9 " + editContent + " " + type);
                }
            });


            // Type 1 is a single-choice question (the bracketed label reads "single choice"). None
            // of the three choice branches touches the free-text field or the blanks, which keep
            // the layout's default visibility.
            if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==1){
                // The title is the 1-based position, a dot, the type label and the question text.
                // For i = 2 it reads "3.【单选题】" followed by QUESTION.
                testTitle.setText((i+1)+"."+"【单选题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                // OPTIONS must hold a JSON object text keyed by option letters. JSON.parse returns
                // that object, and the cast to JSONObject requires it.
                String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");

                JSONObject obj = (JSONObject) JSON.parse(options);
                // getString gives null for a letter the object lacks. That null is what the
                // presence flags below test.
                String Ainfo = obj.getString("A");
                String Binfo = obj.getString("B");
                String Cinfo = obj.getString("C");
                String Dinfo = obj.getString("D");
                String Einfo = obj.getString("E");
                String Finfo = obj.getString("F");
                String Ginfo = obj.getString("G");

                // 1 if the option exists, 0 otherwise
                int a =Ainfo!=null?1:0;
                int b =Binfo!=null?1:0;
                int c =Cinfo!=null?1:0;
                int d =Dinfo!=null?1:0;
                int e =Einfo!=null?1:0;
                int f =Finfo!=null?1:0;
                int g =Ginfo!=null?1:0;

                // Each mask is 1 only for one exact pattern, where a leading run of letters is
                // present and every later letter is absent. aBoolean means A to G, bBoolean A to
                // F, cBoolean A to E, dBoolean A to D, eBoolean A to C and fBoolean A and B. With
                // options A, B, C and D only, g = 0 clears aBoolean, f = 0 clears bBoolean and e =
                // 0 clears cBoolean, while dBoolean gives 1&1&1&1&1&1&1 = 1.
                int aBoolean = g&a&b&c&d&e&f;
                int bBoolean = (g==0?1:0)&a&b&c&d&e&f;
                int cBoolean = (g==0?1:0)&a&b&c&d&e&(f==0?1:0);
                int dBoolean = (g==0?1:0)&a&b&c&d&(e==0?1:0)&(f==0?1:0);
                int eBoolean = (g==0?1:0)&a&b&c&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);
                int fBoolean = (g==0?1:0)&a&b&(c==0?1:0)&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);


                // Checked from most options to fewest. At most one mask can be 1, so the order
                // only decides what happens when none match, which is the final else.
                if(aBoolean !=0){
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.VISIBLE);
                    eLinearLayout.setVisibility(View.VISIBLE);
                    fLinearLayout.setVisibility(View.VISIBLE);
                    gLinearLayout.setVisibility(View.VISIBLE);

                    // Only the rows made visible get text. The hidden rows keep the placeholder
                    // text from the layout.
                    optionAContent.setText(Ainfo);
                    optionBContent.setText(Binfo);
                    optionCContent.setText(Cinfo);
                    optionDContent.setText(Dinfo);
                    optionEContent.setText(Einfo);
                    optionFContent.setText(Finfo);
                    optionGContent.setText(Ginfo);
                }else if(bBoolean!=0){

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
                }else if(cBoolean!=0){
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
                }else if(dBoolean!=0){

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
                }else if(eBoolean !=0){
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
                }else if(fBoolean!=0){

                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    eLinearLayout.setVisibility(View.GONE);
                    fLinearLayout.setVisibility(View.GONE);
                    gLinearLayout.setVisibility(View.GONE);

                    optionAContent.setText(Ainfo);
                    optionBContent.setText(Binfo);
                }else
                {
                    // If A itself is absent, Ainfo is null and row A is still shown.
                    optionAContent.setText(Ainfo);
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.GONE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    eLinearLayout.setVisibility(View.GONE);
                    fLinearLayout.setVisibility(View.GONE);
                    gLinearLayout.setVisibility(View.GONE);
                }

            }else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==2){
                testTitle.setText((i+1)+"."+"【多选题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                // Same OPTIONS format as type 1: a JSON object keyed by letters A to G.
                String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");

                JSONObject obj = (JSONObject) JSON.parse(options);
                String Ainfo = obj.getString("A");
                String Binfo = obj.getString("B");
                String Cinfo = obj.getString("C");
                String Dinfo = obj.getString("D");
                String Einfo = obj.getString("E");
                String Finfo = obj.getString("F");
                String Ginfo = obj.getString("G");

                int a =Ainfo!=null?1:0;
                int b =Binfo!=null?1:0;
                int c =Cinfo!=null?1:0;
                int d =Dinfo!=null?1:0;
                int e =Einfo!=null?1:0;
                int f =Finfo!=null?1:0;
                int g =Ginfo!=null?1:0;

                // Same six exact-pattern masks as the single-choice branch. For options A and B
                // only, fBoolean = 1 and rows A and B are shown.
                int aBoolean = g&a&b&c&d&e&f;
                int bBoolean = (g==0?1:0)&a&b&c&d&e&f;
                int cBoolean = (g==0?1:0)&a&b&c&d&e&(f==0?1:0);
                int dBoolean = (g==0?1:0)&a&b&c&d&(e==0?1:0)&(f==0?1:0);
                int eBoolean = (g==0?1:0)&a&b&c&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);
                int fBoolean = (g==0?1:0)&a&b&(c==0?1:0)&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);

                // The same most-to-fewest order as type 1, with exactly one match or the final
                // else.
                if(aBoolean !=0){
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
                }else if(bBoolean!=0){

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
                }else if(cBoolean!=0){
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
                }else if(dBoolean!=0){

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
                }else if(eBoolean !=0){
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
                }else if(fBoolean!=0){

                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    eLinearLayout.setVisibility(View.GONE);
                    fLinearLayout.setVisibility(View.GONE);
                    gLinearLayout.setVisibility(View.GONE);

                    optionAContent.setText(Ainfo);
                    optionBContent.setText(Binfo);
                }else
                {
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

            }else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==3){
                // Same title format as the other types, with this type's label.
                testTitle.setText((i+1)+"."+"【判断题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                String options = JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS");

                // Same cast as the other choice branches, so OPTIONS must again be a JSON object
                // text.
                JSONObject obj = (JSONObject) JSON.parse(options);
                String Ainfo = obj.getString("A");
                String Binfo = obj.getString("B");
                String Cinfo = obj.getString("C");
                String Dinfo = obj.getString("D");
                String Einfo = obj.getString("E");
                String Finfo = obj.getString("F");
                String Ginfo = obj.getString("G");

                int a =Ainfo!=null?1:0;
                int b =Binfo!=null?1:0;
                int c =Cinfo!=null?1:0;
                int d =Dinfo!=null?1:0;
                int e =Einfo!=null?1:0;
                int f =Finfo!=null?1:0;
                int g =Ginfo!=null?1:0;

                // With only A and B present, only fBoolean comes out as 1. Every other mask needs
                // C or a later letter.
                int aBoolean = g&a&b&c&d&e&f;
                int bBoolean = (g==0?1:0)&a&b&c&d&e&f;
                int cBoolean = (g==0?1:0)&a&b&c&d&e&(f==0?1:0);
                int dBoolean = (g==0?1:0)&a&b&c&d&(e==0?1:0)&(f==0?1:0);
                int eBoolean = (g==0?1:0)&a&b&c&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);
                int fBoolean = (g==0?1:0)&a&b&(c==0?1:0)&(d==0?1:0)&(e==0?1:0)&(f==0?1:0);

                if(aBoolean !=0){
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
                }else if(bBoolean!=0){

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
                }else if(cBoolean!=0){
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
                }else if(dBoolean!=0){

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
                }else if(eBoolean !=0){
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
                }else if(fBoolean!=0){

                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    eLinearLayout.setVisibility(View.GONE);
                    fLinearLayout.setVisibility(View.GONE);
                    gLinearLayout.setVisibility(View.GONE);

                    optionAContent.setText(Ainfo);
                    optionBContent.setText(Binfo);
                }else
                {
                    optionAContent.setText(Ainfo);
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.GONE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    eLinearLayout.setVisibility(View.GONE);
                    fLinearLayout.setVisibility(View.GONE);
                    gLinearLayout.setVisibility(View.GONE);
                }

            }else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==4){
                testTitle.setText((i+1)+"."+"【填空题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                // Rows A to D and the free-text field are hidden. Rows E to G are not touched here
                // and keep the inflated layout's visibility.
                aLinearLayout.setVisibility(View.GONE);
                bLinearLayout.setVisibility(View.GONE);
                cLinearLayout.setVisibility(View.GONE);
                dLinearLayout.setVisibility(View.GONE);
                answerInputRelativeLayout.setVisibility(View.GONE);

                // OPTIONS holds the number of blanks to show
                if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("OPTIONS").equals("1")) {
                    // Each value shows blanks 0 up to its count minus 1 and hides the rest. "1"
                    // shows only blank 0.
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
                    // With "2", the answers can arrive as "<id>_0 …" and "<id>_1 …".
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
                    // With "3", blanks 0 to 2 are shown.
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
                    // With "4", blanks 0 to 3 are shown.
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
                    // With "5", blanks 0 to 4 are shown.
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
                    // With "6", blanks 0 to 5 are shown.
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
                    // With "7", blanks 0 to 6 are shown.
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
                    // With "8", blanks 0 to 7 are shown.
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
                    // With "9", every blank except blank 9 is shown.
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
                    // "10" is the highest count handled, since the page has only ten blank fields.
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

            }else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==5){
                testTitle.setText((i+1)+"."+"【论述题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                // Rows A to D are hidden, as in type 4. OPTIONS is not read for this type.
                aLinearLayout.setVisibility(View.GONE);
                bLinearLayout.setVisibility(View.GONE);
                cLinearLayout.setVisibility(View.GONE);
                dLinearLayout.setVisibility(View.GONE);
                // The only visible input, so every entry for this question has the plain "<id>
                // answer 5" form.
                answerInputRelativeLayout.setVisibility(View.VISIBLE);

                // All ten blanks are hidden, so no "_n" entries can come from this page.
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
            }else if(JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getIntValue("TYPE_ID")==6){
                testTitle.setText((i+1)+"."+"【简答题】"+
                        JSON.parseArray(mtestList.toJSONString()).getJSONObject(i).getString("QUESTION"));

                // As with type 5, rows A to D are hidden and rows E to G are left as inflated.
                aLinearLayout.setVisibility(View.GONE);
                bLinearLayout.setVisibility(View.GONE);
                cLinearLayout.setVisibility(View.GONE);
                dLinearLayout.setVisibility(View.GONE);
                // Type 6 answers go through the same free-text watcher as type 5.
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


            // Added even when TYPE_ID matched no branch, so page numbering and question numbering
            // stay aligned.
            mView.add(view);
        }

    }


    @Override
    public int getCount() {
        // Read from the question array, not from mView. The two agree only while the array is left
        // as it was at construction.
        return mtestList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page was built in the constructor, so nothing is inflated here. The same view object
        // is added again each time the page comes back into range.
        container.addView(mView.get(position));
        // Returning the view makes it the key object that isViewFromObject compares against.
        return mView.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild or move existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the pager and stays in mView. Text typed on a page that
        // scrolls out of range is still there when it returns, and its watchers stay attached.
        container.removeView(mView.get(position));
    }
}
