/*
 * Holds one help entry. questionId links it to its category item, and remark holds the answer text
 * shown.
 */
package com.galbezo.bean;

/**
 * 常见问题
 */
public class QuestionCategoryThirdDetailData {
	private String questionId;
	private String questionName;
	private String remark;

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionName() {
		return questionName;
	}

	public String getRemark() {
		return remark;
	}
}
