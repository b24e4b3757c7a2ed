/*
 * Read-only holder; getExamList returns the stored list, null if the field never arrived.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 全部考试列表
 */
public class AllExamsRetData {
	private String status;
	private ArrayList<AllExamsData> examList;

	public String getStatus() {
		return status;
	}

	public ArrayList<AllExamsData> getExamList() {
		return examList;
	}
}
