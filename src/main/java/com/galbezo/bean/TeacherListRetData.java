/*
 * Holds a teacher-list reply with a status string and the list, each null when missing.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 按考点查询的老师列表
 */
public class TeacherListRetData {
	private String status;
	private ArrayList<TeacherListData> teacherList;

	public String getStatus() {
		return status;
	}

	public ArrayList<TeacherListData> getTeacherList() {
		return teacherList;
	}
}
