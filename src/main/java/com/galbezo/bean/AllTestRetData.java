/*
 * Read-only holder; getTestList hands back the stored list itself, not a copy.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 试卷的全部试题
 */
public class AllTestRetData {
	private String status;
	private ArrayList<AllTestData> testList;

	public String getStatus() {
		return status;
	}

	public ArrayList<AllTestData> getTestList() {
		return testList;
	}
}
