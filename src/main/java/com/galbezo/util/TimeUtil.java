package com.galbezo.util;

/**
 * 时间格式工具
 */
public class TimeUtil {

	/**
	 * 剩余秒数显示为 时:分:秒
	 */
	public static String getUseTime1(long time) {
		if (time < 0) {
			time = 0;
		}
		return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
	}
}
