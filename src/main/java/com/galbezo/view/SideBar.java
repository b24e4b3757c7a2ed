/*
 * A vertical strip of 27 letters that tracks the finger. It works out which letter is under the
 * touch, tells the listener when that letter changes, shows the letter in an optional TextView,
 * and highlights it when drawing. Lifting the finger clears the highlight and hides the TextView.
 */
package com.galbezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母条：按住或滑过一个字母时通知监听者，并在提示框里显示该字母
 */
public class SideBar extends View {
	/**
	 * 26 letters followed by "#". Both drawing and hit testing split the height into this many
	 * equal slots.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	/**
	 * Index of the highlighted letter, or -1 when nothing is touched. It also stops the listener
	 * from firing twice for the same letter.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer slot height. With a height of 540, each slot is 20 px.
		int singleHeight = getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.rgb(30, 136, 229) : Color.rgb(80, 80, 80));
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight * 0.8f);
			float x = getWidth() / 2 - paint.measureText(letters[i]) / 2;
			// The baseline is at the bottom of each slot. The text size is 80% of the slot, so
			// letters stay inside it.
			canvas.drawText(letters[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With a height of 540, y=45 gives 45/540×27 = 2.25, which is "C". A touch above or below
		// the view gives an index that the range check rejects.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.length) {
			// Fires only when the finger moves to a different letter, not on every move inside one
			// slot.
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		invalidate();
		// Always consumes the event so the whole gesture stays with this view, then redraws to
		// show the new highlight.
		return true;
	}
}
