/*
 * The top-level userName and each entry's userName are separate fields, so a reply's author is
 * read from its own entry.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 主题的回复列表，userName 为发帖人
 */
public class BBAReplyListRetData {
	private String userName;
	private ArrayList<BBAReplyListData> themeReplyList;

	public String getUserName() {
		return userName;
	}

	public ArrayList<BBAReplyListData> getThemeReplyList() {
		return themeReplyList;
	}
}
