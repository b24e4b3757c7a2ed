/*
 * Holds the help-category list reply. It has no status field, and its getter is the only way in.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 问题分类列表
 */
public class QuestionCategoryRetData {
	private ArrayList<QuestionCategoryData> questionCategoryList;

	public ArrayList<QuestionCategoryData> getQuestionCategoryList() {
		return questionCategoryList;
	}
}
