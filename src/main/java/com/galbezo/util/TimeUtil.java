package com.galbezo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式工具
 */
public class TimeUtil {
	/** 毫秒时间 → 日期 "yyyy-MM-dd" */
	public static String getDay(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
