package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 统一考试列表
 */
public class UnitedExamRetData {
	private String status;
	private ArrayList<AllExamsData> examList;

	public String getStatus() {
		return status;
	}

	public ArrayList<AllExamsData> getExamList() {
		return examList;
	}
}
