/*
 * Holder for an app version-check result, with plain accessors and no logic. It is not
 * Serializable, unlike most beans here. Every field is a String except Status, and nothing here
 * parses or compares versions.
 */
package com.galbezo.bean;

/**
 * @describe: 获取版本返回的实体
 *
 */
public class AppEnity {

	private String DOWNLOADURL; // 最新环本下载地址

	private String VERSION;// String 最新环本

	private String DESCRIPTION;// 描述

	/**
	 * Kept as text, so a platform check compares Strings, not ints.
	 */
	private String TYPE;// 操作系统(4:Android,5:IOS)

	private String UPDATETIME;

	private String ID;

	/**
	 * Stored as a String, so a forced-update check must compare text rather than numbers.
	 */
	private String COERCIVE;// 0:不强制更新;1:强制更新

	/**
	 * Status is the only int field. Its values are not defined in this class.
	 */
	private int Status;

	private String VersionNmae;

	/**
	 * Size is text, so any size arithmetic needs parsing first.
	 */
	private String Size;

	private String AddTime;

	public String getDOWNLOADURL() {
		return DOWNLOADURL;
	}

	public void setDOWNLOADURL(String dOWNLOADURL) {
		DOWNLOADURL = dOWNLOADURL;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getUPDATETIME() {
		return UPDATETIME;
	}

	public void setUPDATETIME(String uPDATETIME) {
		UPDATETIME = uPDATETIME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCOERCIVE() {
		return COERCIVE;
	}

	public void setCOERCIVE(String cOERCIVE) {
		COERCIVE = cOERCIVE;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getVersionNmae() {
		return VersionNmae;
	}

	public void setVersionNmae(String versionNmae) {
		VersionNmae = versionNmae;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

}
