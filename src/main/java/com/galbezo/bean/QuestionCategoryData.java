/*
 * Holds one help category as its id and display name.
 */
package com.galbezo.bean;

/**
 * 问题分类
 */
public class QuestionCategoryData {
	private String id;
	private String questionName;

	public String getId() {
		return id;
	}

	public String getQuestionName() {
		return questionName;
	}
}
