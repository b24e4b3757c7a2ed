/*
 * Serializable entry for one lesson hour, held in CourseDetailData's list. It carries two ids, a
 * name, an index and an entry URL.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class LessonHourData implements Serializable {

	/**
	 * A fixed UID keeps these entries readable when a CourseDetailData holding them is
	 * deserialized after compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Stored as given. Nothing here checks its range or uniqueness.
	 */
	private int lindex; // 索引
	private String le_id;
	private String le_name;
	private String ENTER_URL;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLindex() {
		return lindex;
	}

	public void setLindex(int lindex) {
		this.lindex = lindex;
	}

	public String getLe_id() {
		return le_id;
	}

	public void setLe_id(String le_id) {
		this.le_id = le_id;
	}

	public String getENTER_URL() {
		return ENTER_URL;
	}

	public void setENTER_URL(String eNTER_URL) {
		ENTER_URL = eNTER_URL;
	}

	public String getLe_name() {
		return le_name;
	}

	public void setLe_name(String le_name) {
		this.le_name = le_name;
	}
}
