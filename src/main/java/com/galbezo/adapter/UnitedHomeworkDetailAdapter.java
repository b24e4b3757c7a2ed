/*
 * Shows one quiz question per ViewPager page, taken from a list of UnitedTestData held by the
 * adapter. For each page the pager asks for, instantiateItem builds a fresh ViewPagerItem, which
 * inflates the question layout in its constructor and then fills it in setData from the list entry
 * at that position. The page view itself is the key handed back to the pager, so isViewFromObject
 * compares by identity and destroyItem only removes it. Because getItemPosition answers
 * POSITION_NONE for every page, a notifyDataSetChanged after setList makes the pager throw away
 * and rebuild every page from the current list.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.UnitedTestData;

import java.util.ArrayList;
import java.util.List;

public class UnitedHomeworkDetailAdapter extends PagerAdapter {

	/**
	 * The questions behind the pages: page index equals list index, so getCount and setData both
	 * read it directly, and it must be non-null before the pager asks for its count.
	 */
	ArrayList<UnitedTestData> mtestList = null;
	LayoutInflater mInflater = null;
	Context mContext = null;
	List<ViewPagerItem> mList = null;
	WebSettings webSetting;
	WebSettings questionReviewContentWebSetting;
	WebSettings analysisWebSetting;
	String mCorrectedStatus;
	WebSettings questionAnswerContentWebSetting;
	LinearLayout llCorrectedHomework;
	
	/**
	 * The list is kept by reference, so later changes to the caller's list show up the next time a
	 * page is built.
	 */
	public UnitedHomeworkDetailAdapter(Context context,ArrayList<UnitedTestData> testList) {
		this.mContext = context;
		this.mtestList = testList;
		// Created once here and shared by every ViewPagerItem through initView, which runs from
		// each of the page's constructors.
		this.mInflater = LayoutInflater.from(context);
		mList = new ArrayList<ViewPagerItem>();
		
	}
	
	/**
	 * Only swaps the reference and does not tell the pager; callers need notifyDataSetChanged
	 * afterwards, which together with POSITION_NONE rebuilds all pages.
	 */
	public void setList (ArrayList<UnitedTestData> homeWorkList) {
		 this.mtestList = homeWorkList;
	}
	/**
	 * Each list entry becomes one page; an empty list gives a pager with no pages.
	 */
	public int getCount() {
		return mtestList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so comparing references is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new page is built on every request, with no view reuse, so each page starts from the
		// layout's default visibility before setData hides rows.
		ViewPagerItem viewPagerItem = new ViewPagerItem(mContext);
		// setData must come after construction, because initView, called from every constructor,
		// is what looks up the views it writes to.
		viewPagerItem.setData(position);
		container.addView(viewPagerItem);
		return viewPagerItem;
	}
	
	/**
	 * Page view for one question: a RelativeLayout wrapping the inflated item_exam_pager layout
	 * and holding references to the title and the four option rows and texts. As an inner class it
	 * reads the adapter's inflater and list directly.
	 */
	class ViewPagerItem extends RelativeLayout{

		TextView testTitle;
		TextView optionAContent,optionBContent,optionCContent,optionDContent;
	    /**
	     * initView looks up optionXDesc and xLinearLayout from the same IDs, so each pair points
	     * to the same row view.
	     */
	    LinearLayout optionADesc,optionBDesc,optionCDesc,optionDDesc;
	    LinearLayout aLinearLayout,bLinearLayout,cLinearLayout,dLinearLayout;
	    
		/**
		 * All three constructors end in initView, so a page is fully wired however it is created,
		 * and each one depends on the enclosing adapter's inflater.
		 */
		public ViewPagerItem(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView();
		}

		public ViewPagerItem(Context context) {
			super(context);
			initView();
		}

		public ViewPagerItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initView();
		}
		
		/**
		 * Fills the page for the question at position, choosing by getTYPE_ID. Types 1, 2 and 3
		 * each put the 1-based number and a bracketed type label before the question text and then
		 * apply the same option cascade, while any other type leaves the title and options as
		 * inflated. For types 1 to 3, getOPTIONS() must be non-null. Example: position 4 with type
		 * 2 gives a title starting "5.【多选题】".
		 */
		public void setData(int position){
			if(mtestList.get(position).getTYPE_ID() == 1){//单选题
           	 	//判断ABCD哪个是空的，空的就隐藏
           	  	testTitle.setText((position+1)+"."+"【单选题】"+mtestList.get(position).getQUESTION());
           	  	// The non-short-circuit & calls all four getters, and the result is true only when
           	  	// A, B, C and D are all non-null.
           	  	boolean ifOptionIsExist = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD()!= null);//ABCD选项都存在
               	if(ifOptionIsExist){
               		aLinearLayout.setVisibility(View.VISIBLE);
               		bLinearLayout.setVisibility(View.VISIBLE);
           	    	cLinearLayout.setVisibility(View.VISIBLE);
           	    	dLinearLayout.setVisibility(View.VISIBLE);
               		
               		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
               		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
               		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
               		optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
               	}else {
               		// Only the exact pattern of A, B and C present with D null matches here; the D
               		// row is set to GONE, so it takes no space.
               		boolean onlyHasABC = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有ABC的选项
               		if(onlyHasABC){
               			aLinearLayout.setVisibility(View.VISIBLE);
                		bLinearLayout.setVisibility(View.VISIBLE);
               	    	cLinearLayout.setVisibility(View.VISIBLE);
               	    	dLinearLayout.setVisibility(View.GONE);
               	    	
               			optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                   		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                   		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
               			
               			optionDDesc.setVisibility(View.GONE);
               		}else {
               			// Needs A and B present with both C and D null; the C and D rows are then
               			// removed.
               			boolean onlyHasAB = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC() == null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有AB的选项
               			if(onlyHasAB){
               				aLinearLayout.setVisibility(View.VISIBLE);
                    		bLinearLayout.setVisibility(View.VISIBLE);
               	    		cLinearLayout.setVisibility(View.GONE);
               	    		dLinearLayout.setVisibility(View.GONE);
               	    		
               	    		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                       		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
               				optionCDesc.setVisibility(View.GONE);
               				optionDDesc.setVisibility(View.GONE);
               			}else{
               				// Any pattern not matched above ends up here, and only row A stays
               				// visible. For example, A and C present with B null still shows A
               				// alone, and C's text is never set.
               				aLinearLayout.setVisibility(View.VISIBLE);
                    		bLinearLayout.setVisibility(View.GONE);
           	    			cLinearLayout.setVisibility(View.GONE);
           	    			dLinearLayout.setVisibility(View.GONE);
           	    			
           	    			optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
               				optionBDesc.setVisibility(View.GONE);
               				optionCDesc.setVisibility(View.GONE);
               				optionCDesc.setVisibility(View.GONE);
               			}
               		}
               	}
              }else if(mtestList.get(position).getTYPE_ID() == 2){//多选题
           	   // Same cascade as the type 1 branch with only the title label changed, so any
           	   // change to one branch's visibility logic has to be copied into the other two.
           	   testTitle.setText((position+1)+"."+"【多选题】"+mtestList.get(position).getQUESTION());
           	   boolean ifOptionIsExist = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD()!= null);//ABCD选项都存在
               	if(ifOptionIsExist){
               		aLinearLayout.setVisibility(View.VISIBLE);
               		bLinearLayout.setVisibility(View.VISIBLE);
           	    	cLinearLayout.setVisibility(View.VISIBLE);
           	    	dLinearLayout.setVisibility(View.VISIBLE);
               		
               		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
               		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
               		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
               		optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
               	}else {
               		boolean onlyHasABC = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有ABC的选项
               		if(onlyHasABC){
               			aLinearLayout.setVisibility(View.VISIBLE);
                		bLinearLayout.setVisibility(View.VISIBLE);
               	    	cLinearLayout.setVisibility(View.VISIBLE);
               	    	dLinearLayout.setVisibility(View.GONE);
               	    	
               			optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                   		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                   		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
               			
               			optionDDesc.setVisibility(View.GONE);
               		}else {
               			boolean onlyHasAB = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC() == null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有AB的选项
               			if(onlyHasAB){
               				aLinearLayout.setVisibility(View.VISIBLE);
                    		bLinearLayout.setVisibility(View.VISIBLE);
               	    		cLinearLayout.setVisibility(View.GONE);
               	    		dLinearLayout.setVisibility(View.GONE);
               	    		
               	    		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                       		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
               				optionCDesc.setVisibility(View.GONE);
               				optionDDesc.setVisibility(View.GONE);
               			}else{
               				aLinearLayout.setVisibility(View.VISIBLE);
                    		bLinearLayout.setVisibility(View.GONE);
           	    			cLinearLayout.setVisibility(View.GONE);
           	    			dLinearLayout.setVisibility(View.GONE);
           	    			
           	    			optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
               				optionBDesc.setVisibility(View.GONE);
               				optionCDesc.setVisibility(View.GONE);
               				optionCDesc.setVisibility(View.GONE);
               			}
               		}
               	}
              }else if(mtestList.get(position).getTYPE_ID() == 3){//判断题
        	   // Third copy of the cascade, for type 3 questions; this type also fills the same
        	   // four option slots rather than using a separate layout.
        	   testTitle.setText((position+1)+"."+"【判断题】"+mtestList.get(position).getQUESTION());
        	   boolean ifOptionIsExist = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD()!= null);//ABCD选项都存在
              	if(ifOptionIsExist){
              		aLinearLayout.setVisibility(View.VISIBLE);
              		bLinearLayout.setVisibility(View.VISIBLE);
          	    	cLinearLayout.setVisibility(View.VISIBLE);
          	    	dLinearLayout.setVisibility(View.VISIBLE);
              		
              		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
              		optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
              		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
              		optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
              	}else {
              		boolean onlyHasABC = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC()!= null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有ABC的选项
              		if(onlyHasABC){
              			aLinearLayout.setVisibility(View.VISIBLE);
              			bLinearLayout.setVisibility(View.VISIBLE);
              	    	cLinearLayout.setVisibility(View.VISIBLE);
              	    	dLinearLayout.setVisibility(View.GONE);
              	    	
              			optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
              			optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                  		optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
              			
              			optionDDesc.setVisibility(View.GONE);
              		}else {
              			boolean onlyHasAB = (mtestList.get(position).getOPTIONS().getA() != null)&(mtestList.get(position).getOPTIONS().getB() != null)&(mtestList.get(position).getOPTIONS().getC() == null)&(mtestList.get(position).getOPTIONS().getD() ==null);//只有AB的选项
              			if(onlyHasAB){
              				aLinearLayout.setVisibility(View.VISIBLE);
              				bLinearLayout.setVisibility(View.VISIBLE);
              	    		cLinearLayout.setVisibility(View.GONE);
              	    		dLinearLayout.setVisibility(View.GONE);
              	    		
              	    		optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
              				optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
              				optionCDesc.setVisibility(View.GONE);
              				optionDDesc.setVisibility(View.GONE);
              			}else{
              				aLinearLayout.setVisibility(View.VISIBLE);
              				bLinearLayout.setVisibility(View.GONE);
              				cLinearLayout.setVisibility(View.GONE);
              				dLinearLayout.setVisibility(View.GONE);
              				
              				optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
              				optionBDesc.setVisibility(View.GONE);
              				optionCDesc.setVisibility(View.GONE);
              				optionCDesc.setVisibility(View.GONE);
              			}
              		}
              	}
                  
             }
		}
		
		/**
		 * Inflates the question layout, attaches it as this view's child and caches the widgets
		 * setData writes to; it must run before setData, which every constructor ensures.
		 */
		public void initView(){
			// With a null parent, the inflated root's own layout_ attributes are not applied, so
			// the child gets this RelativeLayout's default layout params when addView attaches it.
			View view = mInflater.inflate(R.layout.item_exam_pager, null);
			testTitle = (TextView) view.findViewById(R.id.tm_title);
			optionAContent = (TextView) view.findViewById(R.id.a_content);
			optionBContent = (TextView) view.findViewById(R.id.b_content);
			optionCContent = (TextView) view.findViewById(R.id.c_content);
			optionDContent = (TextView) view.findViewById(R.id.d_content);
			optionADesc = (LinearLayout) view.findViewById(R.id.a_layout);
			optionBDesc= (LinearLayout) view.findViewById(R.id.b_layout);
			optionCDesc= (LinearLayout) view.findViewById(R.id.c_layout);
			optionDDesc = (LinearLayout) view.findViewById(R.id.d_layout);
			aLinearLayout = (LinearLayout) view.findViewById(R.id.a_layout);
		    bLinearLayout = (LinearLayout) view.findViewById(R.id.b_layout);
		    cLinearLayout = (LinearLayout) view.findViewById(R.id.c_layout);
		    dLinearLayout = (LinearLayout) view.findViewById(R.id.d_layout);
		    addView(view);
		}
		
	}
	
	/**
	 * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate all
	 * pages, so setData runs again against the current list instead of leaving stale pages.
	 */
	@Override
	public int getItemPosition(Object object) {		
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not cached, so removing the view is the whole teardown, and a later visit to
		// this position builds a new ViewPagerItem.
		container.removeView((View) object);
	}

}
