/*
 * Holds the item list of one questionnaire, read through its single getter.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 问卷的题目列表
 */
public class QuestionnaireDetailRetData {
	private ArrayList<QuestionnaireDetailData> demandList;

	public ArrayList<QuestionnaireDetailData> getDemandList() {
		return demandList;
	}
}
