/*
 * Shows quiz questions one per page in a ViewPager. Each page is a freshly built ViewPagerItem
 * that inflates a question layout and fills in the title and up to four options from the test data
 * at its position. getCount follows whatever list is current, and setList swaps that list. Because
 * getItemPosition returns POSITION_NONE, a notifyDataSetChanged after setList makes the pager
 * destroy and rebuild every live page instead of keeping it. Pages are added to the container when
 * instantiated and removed when destroyed, and the page view itself is the key object the pager
 * tracks.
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
import com.galbezo.bean.CourseDetailTestData;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeworkDetailAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<ViewPagerItem> mList;
    /**
     * Backing question list, read on every getCount and setData call. It must be non-null, and
     * every position the pager asks for must index into it.
     */
    ArrayList<CourseDetailTestData> mtestList;
    String mCorrectedStatus;
    LinearLayout llCorrectedHomework;
    WebSettings webSetting;
    WebSettings analysisWebSetting;
    WebSettings questionAnswerContentWebSetting;
    WebSettings questionReviewContentWebSetting;

    public CourseHomeworkDetailAdapter(Context context, ArrayList<CourseDetailTestData> testList) {
        mContext = context;
        mtestList = testList;
        // Built before any page exists because each ViewPagerItem's initView inflates its layout
        // through this inflater.
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<CourseHomeworkDetailAdapter.ViewPagerItem>();
    }

    /**
     * Replaces the list reference as given, without copying it or telling the pager. The caller
     * has to call notifyDataSetChanged so the count and the pages catch up.
     */
    public void setList(ArrayList<CourseDetailTestData> homeWorkList) {
        this.mtestList = homeWorkList;
    }

    @Override
    public int getCount() {
        // An empty list yields zero pages, so setData is never reached with an invalid index.
        return mtestList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough to match
        // them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No recycling: every instantiation builds and inflates a new page.
        ViewPagerItem pagerItem = new ViewPagerItem(mContext);
        // Binds the question at this pager position before the page is attached.
        pagerItem.setData(position);
        container.addView(pagerItem);

        return pagerItem;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged destroys and re-instantiates all
        // live pages. Their content is always rebuilt from the current list, at the cost of
        // inflating again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ViewPagerItem returned from instantiateItem, so it can be cast to View and
        // removed directly.
        container.removeView((View) object);
    }

    /**
     * One page of the pager. As an inner class it reads the outer adapter's inflater and question
     * list.
     */
    class ViewPagerItem extends RelativeLayout {
        TextView testTitle;
        TextView optionAContent;
        TextView optionBContent;
        TextView optionCContent;
        TextView optionDContent;

        /**
         * Each of these is bound to the same a_layout to d_layout view as the matching
         * aLinearLayout to dLinearLayout field, so hiding either one hides the same option row.
         */
        LinearLayout optionADesc;
        LinearLayout optionBDesc;
        LinearLayout optionCDesc;
        LinearLayout optionDDesc;

        LinearLayout aLinearLayout;
        LinearLayout bLinearLayout;
        LinearLayout cLinearLayout;
        LinearLayout dLinearLayout;

        /**
         * All three constructors call initView, so every page holds its inflated layout before
         * setData is called.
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
         * Picks a title label by TYPE_ID (1 single choice, 2 multiple choice, 3 true/false). Any
         * other id leaves the inflated title and rows untouched. Option rows are shown by which
         * options are non-null: all four, then A to C, then A and B, otherwise only A. For
         * example, with A and B set and C and D null, the third branch shows rows A and B and
         * hides C and D.
         */
        public void setData(final int position) {

            if (mtestList.get(position).getTYPE_ID() == 1) {
                // Numbering is 1-based: position 0 gives "1." followed by the label and the
                // question text.
                testTitle.setText((position + 1) + "." + "【单选题】" + mtestList.get(position).getQUESTION());
                // The single & evaluates all four getters with no short-circuit. getOPTIONS() is
                // called repeatedly here and must not return null.
                if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() != null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.VISIBLE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    // This hides the same d_layout view already hidden two lines earlier.
                    optionDDesc.setVisibility(View.GONE);
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() == null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCDesc.setVisibility(View.GONE);
                    optionDDesc.setVisibility(View.GONE);

                }else {
                    // Fallback for every null pattern the branches above do not match, such as B
                    // null with C set. Only row A is shown, and its text is set even if A is null.
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.GONE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBDesc.setVisibility(View.GONE);
                    optionCDesc.setVisibility(View.GONE);
                    optionCDesc.setVisibility(View.GONE);
                }
            } else if (mtestList.get(position).getTYPE_ID() == 2){
                // Multiple-choice questions use the same row rules as single choice; only the
                // label differs.
                testTitle.setText((position + 1) + "." + "【多选题】" + mtestList.get(position).getQUESTION());
                if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() != null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.VISIBLE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    optionDDesc.setVisibility(View.GONE);
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() == null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCDesc.setVisibility(View.GONE);
                    optionDDesc.setVisibility(View.GONE);

                }else {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.GONE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBDesc.setVisibility(View.GONE);
                    optionCDesc.setVisibility(View.GONE);
                    optionCDesc.setVisibility(View.GONE);
                }
            } else if (mtestList.get(position).getTYPE_ID() == 3){
                // True/false questions go through the same four-way row selection, so they can
                // also show up to four rows if the data carries them.
                testTitle.setText((position + 1) + "." + "【判断题】" + mtestList.get(position).getQUESTION());
                if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() != null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.VISIBLE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    optionDContent.setText(mtestList.get(position).getOPTIONS().getD());
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() != null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.VISIBLE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCContent.setText(mtestList.get(position).getOPTIONS().getC());
                    optionDDesc.setVisibility(View.GONE);
                } else if (mtestList.get(position).getOPTIONS().getA() != null & mtestList.get(position).getOPTIONS().getB() != null & mtestList.get(position).getOPTIONS().getC() == null & mtestList.get(position).getOPTIONS().getD() == null) {
                    aLinearLayout.setVisibility(View.VISIBLE);
                    bLinearLayout.setVisibility(View.VISIBLE);
                    cLinearLayout.setVisibility(View.GONE);
                    dLinearLayout.setVisibility(View.GONE);
                    optionAContent.setText(mtestList.get(position).getOPTIONS().getA());
                    optionBContent.setText(mtestList.get(position).getOPTIONS().getB());
                    optionCDesc.setVisibility(View.GONE);
                    optionDDesc.setVisibility(View.GONE);

                }else {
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

        public void initView() {
            // Inflated without a parent, then attached as this RelativeLayout's only child at the
            // end of initView.
            View v = mInflater.inflate(R.layout.item_exam_pager, null);
            testTitle = (TextView) v.findViewById(R.id.tm_title);
            optionAContent = (TextView) v.findViewById(R.id.a_content);
            optionBContent = (TextView) v.findViewById(R.id.b_content);
            optionCContent = (TextView) v.findViewById(R.id.c_content);
            optionDContent = (TextView) v.findViewById(R.id.d_content);
            optionADesc = (LinearLayout) v.findViewById(R.id.a_layout);
            optionBDesc = (LinearLayout) v.findViewById(R.id.b_layout);
            optionCDesc = (LinearLayout) v.findViewById(R.id.c_layout);
            optionDDesc = (LinearLayout) v.findViewById(R.id.d_layout);
            // The same ids as the optionADesc to optionDDesc lookups, so each pair of fields holds
            // one view.
            aLinearLayout = (LinearLayout) v.findViewById(R.id.a_layout);
            bLinearLayout = (LinearLayout) v.findViewById(R.id.b_layout);
            cLinearLayout = (LinearLayout) v.findViewById(R.id.c_layout);
            dLinearLayout = (LinearLayout) v.findViewById(R.id.d_layout);
            addView(v);
        }

    }

}
