/*
 * Holds one questionnaire summary. IS_SUBMIT is a string, so compare it with "1" or "2" and do not
 * parse it as a number.
 */
package com.galbezo.bean;

/**
 * 问卷：IS_SUBMIT "1" 未完成，"2" 已完成
 */
public class UserDemandData {
	private String demandId;
	private String demandName;
	private String beginDate;
	private String endDate;
	private String IS_SUBMIT;

	public String getDemandId() {
		return demandId;
	}

	public String getDemandName() {
		return demandName;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getIS_SUBMIT() {
		return IS_SUBMIT;
	}
}
