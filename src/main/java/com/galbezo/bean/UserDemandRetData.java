/*
 * Holds the user's questionnaire-list reply: a status string plus the summaries.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 用户问卷列表
 */
public class UserDemandRetData {
	private String status;
	private ArrayList<UserDemandData> demandList;

	public String getStatus() {
		return status;
	}

	public ArrayList<UserDemandData> getDemandList() {
		return demandList;
	}
}
