/*
 * Read-only pair of strings; either may be null when absent.
 */
package com.galbezo.bean;

/**
 * 回复：回复人和内容
 */
public class BBAReplyListData {
	private String userName;
	private String remark;

	public String getUserName() {
		return userName;
	}

	public String getRemark() {
		return remark;
	}
}
