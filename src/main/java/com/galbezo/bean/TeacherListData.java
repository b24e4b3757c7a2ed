/*
 * Serializable record for one teacher list entry: group and registration names, status and show
 * flags, photo, name, user code and ids, with plain getters and setters and no logic of its own.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class TeacherListData implements Serializable{
	/**
	 * Fixed serial version; changing it stops older serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Id string paired with GROUPNAME below; nothing here checks that the two match.
	 */
	private String GROUPID;
	/**
	 * 教师头像
	 */
	private String teacherPhoto;
	
	/**
	 * Separate from teacherId; the class does not link the two.
	 */
	private String ID;
	/**
	 * 咨询级别
	 */
	private String REGNAME;

	
	/**
	 * 党组织
	 */
	private String GROUPNAME;
	/**
	 * 状态
	 */
	private int STATUS;
	/**
	 * 教师名字
	 */
	private String teacherName;
	/**
	 * Plain string with no getter-side processing; stored exactly as set.
	 */
	private String PO_NAME;
	private String teacherId;
	/**
	 * Integer flag; the class gives its values no meaning and does not validate them.
	 */
	private int ISSHOW;
	/**
	 * Code string whose getter and setter come first in the class; stored as given.
	 */
	private String USER_CODE;
	public String getUSER_CODE() {
		return USER_CODE;
	}

	public void setUSER_CODE(String uSER_CODE) {
		USER_CODE = uSER_CODE;
	}

	public String getGROUPID() {
		return GROUPID;
	}

	public void setGROUPID(String gROUPID) {
		GROUPID = gROUPID;
	}

	public String getTeacherPhoto() {
		return teacherPhoto;
	}

	public void setTeacherPhoto(String teacherPhoto) {
		this.teacherPhoto = teacherPhoto;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getREGNAME() {
		return REGNAME;
	}

	public void setREGNAME(String rEGNAME) {
		REGNAME = rEGNAME;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public void setGROUPNAME(String gROUPNAME) {
		GROUPNAME = gROUPNAME;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getPO_NAME() {
		return PO_NAME;
	}

	public void setPO_NAME(String pO_NAME) {
		PO_NAME = pO_NAME;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public int getISSHOW() {
		return ISSHOW;
	}

	public void setISSHOW(int iSSHOW) {
		ISSHOW = iSSHOW;
	}
	
}
