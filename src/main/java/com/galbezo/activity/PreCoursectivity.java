/*
 * Reuses ExamineCoursectivity whole and changes only the title and the server method name, so the
 * list, the request and the back button behave the same.
 */
package com.galbezo.activity;

import com.galbezo.R;

/**
 * 预修课程：消息打开的用户（extra "userid"）的预修课程，点击打开课程详情
 */
public class PreCoursectivity extends ExamineCoursectivity {

	@Override
	int getTitleRes() {
		return R.string.pre_course;
	}

	@Override
	String getMethod() {
		return "doFindPreLessons";
	}
}
