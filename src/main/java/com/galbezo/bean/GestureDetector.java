/*
 * Contract to feed touch events, query scaling state and set a listener.
 */
package com.galbezo.bean;

import android.view.MotionEvent;

/**
 * 手势探测器
 * 
 */
public interface GestureDetector {
	boolean onTouchEvent(MotionEvent event);

	boolean isScaling();
	
	void setOnGestureListener(OnGestureListener onGestureListener);
}
