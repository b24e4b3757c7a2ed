/*
 * Lays children out as equal square cells in a fixed number of columns, with margin gaps around
 * and between them. setGridAdapter replaces all children with the adapter's views and wires each
 * one's click to the listener by its index. onMeasure and onLayout use the same cell-size formula,
 * so they must change together.
 */
package com.galbezo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galbezo.R;

/**
 * 宫格布局：numColumns列，格子间隔itemMargin，格子由GridAdatper提供，点击回调OnItemClickListener
 */
public class MyGridLayout extends ViewGroup {
	/**
	 * Column count, 4 by default. It divides the width, so it must be at least 1.
	 */
	private int colums = 4;
	private int margin = 0;
	/**
	 * Read when a cell is clicked, not when it is created, so the listener can be set before or
	 * after the adapter.
	 */
	private OnItemClickListener click;

	public MyGridLayout(Context context) {
		super(context);
	}

	public MyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyGridLayout);
		colums = a.getInteger(R.styleable.MyGridLayout_numColumns, 4);
		margin = (int) a.getDimension(R.styleable.MyGridLayout_itemMargin, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With a width of 400, margin 10 and 4 columns: (400-50)/4 = 87, because integer division
		// drops the half pixel.
		int cell = (width - margin * (colums + 1)) / colums;
		// Rounds up, so 6 children in 4 columns need 2 rows, and 0 children need 0 rows.
		int rows = (getChildCount() + colums - 1) / colums;
		// Cells are square. A negative size caused by large margins is clamped to 0.
		int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		// For 2 rows of 87 with margin 10, the height is 174+30=204. With no children it is just
		// one margin.
		setMeasuredDimension(width, rows * cell + (rows + 1) * margin);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = (getWidth() - margin * (colums + 1)) / colums;
		for (int i = 0; i < getChildCount(); i++) {
			// Child 5 in 4 columns is at column 1, row 1, so left = top = 10 + 97 = 107.
			int left = margin + (i % colums) * (cell + margin);
			int top = margin + (i / colums) * (cell + margin);
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}

	/** 按适配器重新放入全部格子 */
	public void setGridAdapter(GridAdatper adapter) {
		// Clears the old cells first, so calling this again never duplicates them.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A copy fixed for each cell, so every listener reports its own index and not the
			// loop's final value.
			final int index = i;
			View child = adapter.getView(i);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (click != null) {
						click.onItemClick(v, index);
					}
				}
			});
			addView(child);
		}
	}

	public void setOnItemClickListener(OnItemClickListener click) {
		this.click = click;
	}

	public interface GridAdatper {
		int getCount();

		View getView(int index);
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int index);
	}
}
