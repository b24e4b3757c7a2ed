/*
 * Private fields with getters only. The counts read as 0 and testList as null when never set, so a
 * missing field looks the same as a zero count.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 课程考试：考试id、允许次数和已考次数；testList 为空表示本课程没有考试
 */
public class CourseExamRetData {
	private String status;
	private String examId;
	private int joinCount;     // 允许考试次数
	private int yetjoincount;  // 已考次数
	private ArrayList<Object> testList;

	public String getStatus() {
		return status;
	}

	public String getExamId() {
		return examId;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public int getYetjoincount() {
		return yetjoincount;
	}

	public ArrayList<Object> getTestList() {
		return testList;
	}
}
