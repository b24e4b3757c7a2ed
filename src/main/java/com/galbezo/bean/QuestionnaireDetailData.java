/*
 * Holds one questionnaire item. TERM_TYPE is an int, unlike the string codes in the other models.
 * selectedAnswer is the only mutable field; it keeps the user's choice on the item itself, so the
 * choice survives while the list is scrolled or rebuilt from the same objects.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 问卷题目：TERM_TYPE 1 单选，2 多选；selectedAnswer 为用户已选的答案
 */
public class QuestionnaireDetailData {
	private String id;
	private String termTitle;
	private int TERM_TYPE;
	private ArrayList<TestOptionsData> testOptionsList;
	private String selectedAnswer;

	public String getId() {
		return id;
	}

	public String getTermTitle() {
		return termTitle;
	}

	public int getTERM_TYPE() {
		return TERM_TYPE;
	}

	public ArrayList<TestOptionsData> getTestOptionsList() {
		return testOptionsList;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}
}
