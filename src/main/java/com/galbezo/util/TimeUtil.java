/*
 * Formats times for display. Seconds become hh:mm:ss and milliseconds become a yyyy-MM-dd date.
 */
package com.galbezo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式工具
 */
public class TimeUtil {

	/**
	 * 剩余秒数显示为 时:分:秒
	 */
	public static String getUseTime1(long time) {
		if (time < 0) {
			// Negative times are clamped to zero, so the display never shows a minus sign.
			time = 0;
		}
		// For 3725 seconds this gives 3725/3600=1, 125/60=2 and 3725%60=5, which is "01:02:05".
		// Hours above 99 just use more digits.
		return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
	}

	/**
	 * 毫秒时间显示为日期
	 */
	public static String getDay(long millis) {
		// Uses the device's default time zone and locale, and builds a new formatter each call.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}
}
