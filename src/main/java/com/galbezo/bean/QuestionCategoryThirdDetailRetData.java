/*
 * Holds one category's help entries as a single list. The getter returns null when the list is
 * unset.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 某分类下的常见问题列表
 */
public class QuestionCategoryThirdDetailRetData {
	private ArrayList<QuestionCategoryThirdDetailData> questionList;

	public ArrayList<QuestionCategoryThirdDetailData> getQuestionList() {
		return questionList;
	}
}
