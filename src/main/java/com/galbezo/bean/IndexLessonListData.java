/*
 * Serializable summary of one course as shown in a list, with plain accessors and no logic.
 */
package com.galbezo.bean;

import java.io.Serializable;

/**
 * @describe: 课程数据
 *
 */
public class IndexLessonListData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lessonName;

	/**
	 * Cost is a String, so price arithmetic or comparison needs parsing first.
	 */
	private String lessonCost;

	private String lessonId;

	private String lessonHour;

	private String lessonImg;

	/**
	 * The only numeric field. It defaults to 0 until set.
	 */
	private int lessonAllowday;

	/**
	 * Kept as text, so sorting by it compares Strings: "9" sorts after "10".
	 */
	private String browseamount;

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getLessonCost() {
		return lessonCost;
	}

	public void setLessonCost(String lessonCost) {
		this.lessonCost = lessonCost;
	}

	public String getLessonId() {
		return lessonId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public String getLessonHour() {
		return lessonHour;
	}

	public void setLessonHour(String lessonHour) {
		this.lessonHour = lessonHour;
	}

	public String getLessonImg() {
		return lessonImg;
	}

	public void setLessonImg(String lessonImg) {
		this.lessonImg = lessonImg;
	}

	public int getLessonAllowday() {
		return lessonAllowday;
	}

	public void setLessonAllowday(int lessonAllowday) {
		this.lessonAllowday = lessonAllowday;
	}

	public String getBrowseamount() {
		return browseamount;
	}

	public void setBrowseamount(String browseamount) {
		this.browseamount = browseamount;
	}

}
