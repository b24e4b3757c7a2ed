/*
 * A vertical LinearLayout that holds a pull header above a content view built by the subclass. The
 * header is hidden with a negative top margin equal to its height. Downward drags are taken from
 * the content only when the subclass says it is at the top. The drag moves the header through
 * three states, and a release past the header's height calls the listener. The layout then stays
 * in REFRESHING and ignores touches until onRefreshComplete hides the header again.
 */
package com.galbezo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbezo.R;

/**
 * 下拉刷新：头部(pull_header)藏在内容视图上方，内容在顶部时下拉超过头部高度后松开即刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * These values index the label array in setState, so their order must match it.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	private final View header;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private final T refreshableView;
	private int headerHeight;
	private int state = PULL_TO_REFRESH;
	/**
	 * The Y position where the gesture began. Pull distance is always measured from here and not
	 * from the previous move.
	 */
	private float lastY = -1;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflated without attaching it so that addView below can give it this layout's
		// LayoutParams, which setHeaderTop depends on.
		header = LayoutInflater.from(context).inflate(R.layout.pull_header, this, false);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			headerText.setTextColor(a.getColor(R.styleable.PullToRefresh_headerTextColor, 0));
		}
		if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			header.setBackgroundResource(a.getResourceId(R.styleable.PullToRefresh_headerBackground, 0));
		}
		a.recycle();
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		// A height of 0 with weight 1 makes the content fill the space left after the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// Measures the header with unlimited size specs so its natural height is known before the
		// first layout pass.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// A top margin of minus its height moves the header just above the visible area.
		setHeaderTop(-headerHeight);
	}

	/**
	 * Called from the base constructor, so an override must not rely on its own class's fields,
	 * which are not yet set.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容视图是否已在顶部，可以开始下拉 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/** 刷新结束，收起头部 */
	public final void onRefreshComplete() {
		// The only way out of REFRESHING. Until this is called, every touch on the layout is
		// swallowed.
		setState(PULL_TO_REFRESH);
		setHeaderTop(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// DOWN is never intercepted, so the content still gets taps. This records the start
			// for the moves that follow.
			lastY = ev.getY();
			return false;
		}
		// Takes over only on a downward move, while not refreshing, with the content at its top.
		// Upward moves keep going to the content.
		return ev.getAction() == MotionEvent.ACTION_MOVE && state != REFRESHING
				&& ev.getY() - lastY > 0 && isReadyForPull();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every touch while refreshing so a second pull cannot start.
		if (state == REFRESHING) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 下拉距离的一半作为头部露出的高度
			int pulled = (int) ((ev.getY() - lastY) / 2);
			// With a header height of 60 and the finger 100 px down, pulled is 50 and the top is
			// -10. Dragging upward is clamped so the header never moves above hidden.
			setHeaderTop(Math.max(pulled, 0) - headerHeight);
			// The header must be fully out. With a height of 60, that takes a finger travel of 120
			// px.
			setState(pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				// Keeps the header fully visible while the refresh runs.
				setHeaderTop(0);
				if (onRefreshListener != null) {
					// With no listener set, the state still becomes REFRESHING and stays there
					// until onRefreshComplete.
					onRefreshListener.onRefresh();
				}
			} else {
				// A release before the threshold hides the header again without a refresh.
				setHeaderTop(-headerHeight);
			}
			return true;
		}
		return false;
	}

	private void setState(int state) {
		this.state = state;
		int[] labels = { R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_release_label,
				R.string.pull_to_refresh_refreshing_label };
		// The state value picks the label directly, so only 0, 1 and 2 are valid.
		headerText.setText(labels[state]);
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	private void setHeaderTop(int top) {
		((LayoutParams) header.getLayoutParams()).topMargin = top;
		// Changing the margin alone does not move the header; the layout request applies it.
		header.requestLayout();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
