/*
 * Serializable value object for one pushed course: id, name, hour, code, image and creation date
 * as strings, plus an integer browse count, each with a plain getter and setter. Because it is
 * Serializable, an instance can be put into an Intent or a Bundle.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class PushCourseData implements Serializable{
	/**
	 * Fixed serial version; changing it stops older serialized copies from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String lessonName;
	private String lessonHour;
	private String lessonCode;
	private String lessonImg;
	/**
	 * The creation date is stored as text, so any sorting on it is string order.
	 */
	private String createdate;
	private int browseamount;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLessonName() {
		return lessonName;
	}
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}
	public String getLessonHour() {
		return lessonHour;
	}
	public void setLessonHour(String lessonHour) {
		this.lessonHour = lessonHour;
	}
	public String getLessonCode() {
		return lessonCode;
	}
	public void setLessonCode(String lessonCode) {
		this.lessonCode = lessonCode;
	}
	public String getLessonImg() {
		return lessonImg;
	}
	public void setLessonImg(String lessonImg) {
		this.lessonImg = lessonImg;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public int getBrowseamount() {
		return browseamount;
	}
	public void setBrowseamount(int browseamount) {
		this.browseamount = browseamount;
	}
	
}
