/*
 * A ListView whose rows slide left to show a hidden strip on their right. A touch-down records
 * which row was hit. Once the drag is mostly sideways and more than 10 px, the list intercepts the
 * gesture and scrolls that row's content. On release the row either snaps fully open or closes.
 * Only one row stays open: starting to swipe another row closes the open one.
 */
package com.galbezo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galbezo.R;

/**
 * 可左滑的列表：每行右侧藏着宽right_width的部分（如删除），向左滑过一半即露出，右滑或滑动别的行时收回
 */
public class CollectListView extends ListView {
	/**
	 * Strip width in pixels, from the right_width attribute, or 200 if it is not set.
	 */
	private int mRightViewWidth;
	/**
	 * Where the current gesture began; every drag distance is measured from here.
	 */
	private float downX, downY;
	/**
	 * Set once the gesture counts as sideways and kept until release. Both touch methods read it.
	 */
	private boolean swiping;
	private View touchedRow;
	/**
	 * The row left open by the last gesture, or null if none is open.
	 */
	private View shownRow;

	public CollectListView(Context context) {
		this(context, null);
	}

	public CollectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
		mRightViewWidth = (int) a.getDimension(R.styleable.swipelistviewstyle_right_width, 200);
		a.recycle();
	}

	/** 每行右侧部分的宽度（像素） */
	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			// A touch below the last row gives INVALID_POSITION, which leaves no row.
			// isHorizontalSwipe then never starts a swipe for that gesture.
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			// Intercepting here takes the gesture from the row's own children, so a sideways drag
			// does not also count as a click.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			if (shownRow != null && shownRow != touchedRow) {
				// Closes the previously open row when a different row starts moving.
				shownRow.scrollTo(0, 0);
				shownRow = null;
			}
			int x = (int) (downX - ev.getX());
			// The scroll is clamped to the range 0 to width. With width 200, dragging 250 px left
			// gives 200, and dragging right gives 0.
			touchedRow.scrollTo(Math.max(0, Math.min(x, mRightViewWidth)), 0);
			return true;
		}
		if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && swiping) {
			// 滑过右侧宽度的一半就整行露出右侧部分，否则收回
			boolean show = downX - ev.getX() > mRightViewWidth / 2;
			// Uses integer half the width. With 200, a release at 120 px opens the row to 200, and
			// a release at 80 px closes it.
			touchedRow.scrollTo(show ? mRightViewWidth : 0, 0);
			// Remembers the open row so the next swipe elsewhere can close it.
			shownRow = show ? touchedRow : null;
			swiping = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		if (!swiping && touchedRow != null) {
			float dx = Math.abs(ev.getX() - downX);
			// The sideways decision is made once per gesture. For example, dx=15 and dy=12 counts
			// as a swipe, while dx=15 and dy=20 lets the list scroll vertically.
			swiping = dx > 10 && dx > Math.abs(ev.getY() - downY);
		}
		return swiping;
	}
}
