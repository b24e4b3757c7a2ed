/*
 * Builds one ViewPager page for each questionnaire question, showing a numbered title and up to
 * seven option texts, and hides option rows past the question's option count. Pages are never
 * reused. instantiateItem creates a fresh ViewPagerItem, inflates its layout, fills it for that
 * position and adds it to the container, and destroyItem removes it. Because getItemPosition
 * always answers POSITION_NONE, a call to notifyDataSetChanged makes the pager discard every page
 * and rebuild it from the current list.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.R;
import com.galbezo.bean.QuestionnaireDetailData;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireDetailAdapter extends PagerAdapter {
	Context mContext;
	ArrayList<QuestionnaireDetailData> mDemandList;
	/**
	 * Created once from the constructor's context and used by each ViewPagerItem's initView, so
	 * pages can only be built after the adapter's constructor has run.
	 */
	LayoutInflater mInflater;
	List<ViewPagerItem> mList;
	LinearLayout llCorrectedHomework;
	String mCorrectedStatus;

	public QuestionnaireDetailAdapter(Context context, ArrayList<QuestionnaireDetailData> demandList) {
		mContext = context;
		mDemandList = demandList;
		mInflater = LayoutInflater.from(context);
		mList = new ArrayList<ViewPagerItem>();
	}

	/**
	 * Only swaps the list reference. The pager learns of the change once the caller runs
	 * notifyDataSetChanged; getCount is then read again and POSITION_NONE forces all pages to be
	 * rebuilt.
	 */
	public void setList(ArrayList<QuestionnaireDetailData> demandList) {
		mDemandList = demandList;
	}

	@Override
	public int getCount() {
		return mDemandList.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough to match a child view to its key.
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new page is made for every call. setData only ever hides option rows and never shows
		// them again, which stays correct only because no page is filled for a second position.
		ViewPagerItem item = new ViewPagerItem(mContext);
		item.setData(position);
		container.addView(item);
		return item;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every existing page is reported as gone, so after notifyDataSetChanged the pager
		// destroys and re-creates all of them, unchanged ones included.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ViewPagerItem returned from instantiateItem, so casting it to View and
		// removing it undoes the addView made there.
		container.removeView((View) object);
	}

	/**
	 * A non-static inner class, so it reads the adapter's mInflater and mDemandList directly and
	 * needs an enclosing adapter instance to exist.
	 */
	class ViewPagerItem extends RelativeLayout {

		TextView surveyTitle;
		TextView optionAContent, optionBContent, optionCContent, optionDContent, optionEContent, optionFContent,
				optionGContent;
		TextView optionADesc, optionBDesc, optionCDesc, optionDDesc, optionEDesc, optionFDesc, optionGDesc;

		/**
		 * All three constructors end in initView, so the child views are already looked up before
		 * setData can be called.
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

		public void setData(final int position) {
			// Positions are zero-based, so the first page (position 0) shows "1、" before its
			// title.
			surveyTitle.setText((position + 1) + "、" + mDemandList.get(position).getTermTitle());
			// Option counts from 1 to 7 are handled. With n options, texts A through the n-th
			// are set and the desc views after the n-th are hidden. For example, 3 options fill
			// A–C and hide D–G. Any other count sets no option text and hides nothing.
			if (mDemandList.get(position).getTestOptionsList().size() == 1) {
				// optionADesc is never hidden here, since every handled count has at least one
				// option.
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBDesc.setVisibility(View.GONE);
				optionCDesc.setVisibility(View.GONE);
				optionDDesc.setVisibility(View.GONE);
				optionEDesc.setVisibility(View.GONE);
				optionFDesc.setVisibility(View.GONE);
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 2) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCDesc.setVisibility(View.GONE);
				optionDDesc.setVisibility(View.GONE);
				optionEDesc.setVisibility(View.GONE);
				optionFDesc.setVisibility(View.GONE);
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 3) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCContent.setText(mDemandList.get(position).getTestOptionsList().get(2).getTERM_TITLE());
				optionDDesc.setVisibility(View.GONE);
				optionEDesc.setVisibility(View.GONE);
				optionFDesc.setVisibility(View.GONE);
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 4) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCContent.setText(mDemandList.get(position).getTestOptionsList().get(2).getTERM_TITLE());
				optionDContent.setText(mDemandList.get(position).getTestOptionsList().get(3).getTERM_TITLE());
				optionEDesc.setVisibility(View.GONE);
				optionFDesc.setVisibility(View.GONE);
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 5) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCContent.setText(mDemandList.get(position).getTestOptionsList().get(2).getTERM_TITLE());
				optionDContent.setText(mDemandList.get(position).getTestOptionsList().get(3).getTERM_TITLE());
				optionEContent.setText(mDemandList.get(position).getTestOptionsList().get(4).getTERM_TITLE());
				optionFDesc.setVisibility(View.GONE);
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 6) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCContent.setText(mDemandList.get(position).getTestOptionsList().get(2).getTERM_TITLE());
				optionDContent.setText(mDemandList.get(position).getTestOptionsList().get(3).getTERM_TITLE());
				optionEContent.setText(mDemandList.get(position).getTestOptionsList().get(4).getTERM_TITLE());
				optionFContent.setText(mDemandList.get(position).getTestOptionsList().get(5).getTERM_TITLE());
				optionGDesc.setVisibility(View.GONE);
			} else if (mDemandList.get(position).getTestOptionsList().size() == 7) {
				optionAContent.setText(mDemandList.get(position).getTestOptionsList().get(0).getTERM_TITLE());
				optionBContent.setText(mDemandList.get(position).getTestOptionsList().get(1).getTERM_TITLE());
				optionCContent.setText(mDemandList.get(position).getTestOptionsList().get(2).getTERM_TITLE());
				optionDContent.setText(mDemandList.get(position).getTestOptionsList().get(3).getTERM_TITLE());
				optionEContent.setText(mDemandList.get(position).getTestOptionsList().get(4).getTERM_TITLE());
				optionFContent.setText(mDemandList.get(position).getTestOptionsList().get(5).getTERM_TITLE());
				optionGContent.setText(mDemandList.get(position).getTestOptionsList().get(6).getTERM_TITLE());
			}
		}

		public void initView() {
			// Inflated with no parent and then added as this RelativeLayout's only child, so each
			// page wraps one instance of item_homework_pager.
			View mView = mInflater.inflate(R.layout.item_homework_pager, null);
			surveyTitle = (TextView) mView.findViewById(R.id.tm_title);
			optionAContent = (TextView) mView.findViewById(R.id.a_content);
			optionBContent = (TextView) mView.findViewById(R.id.b_content);
			optionCContent = (TextView) mView.findViewById(R.id.c_content);
			optionDContent = (TextView) mView.findViewById(R.id.d_content);
			optionEContent = (TextView) mView.findViewById(R.id.e_content);
			optionFContent = (TextView) mView.findViewById(R.id.f_content);
			optionGContent = (TextView) mView.findViewById(R.id.g_content);

			// The desc views are looked up apart from the content views because setData hides desc
			// views but writes text only to content views.
			optionADesc = (TextView) mView.findViewById(R.id.a_desc);
			optionBDesc = (TextView) mView.findViewById(R.id.b_desc);
			optionCDesc = (TextView) mView.findViewById(R.id.c_desc);
			optionDDesc = (TextView) mView.findViewById(R.id.d_desc);
			optionEDesc = (TextView) mView.findViewById(R.id.e_desc);
			optionFDesc = (TextView) mView.findViewById(R.id.f_desc);
			optionGDesc = (TextView) mView.findViewById(R.id.g_desc);
			// Without this addView the inflated tree would not be attached, and the page added to
			// the container would show nothing.
			addView(mView);
		}
	}
}
