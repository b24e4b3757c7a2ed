/*
 * Read-only holder; getThemeList returns the stored list, null if absent.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 论坛主题列表
 */
public class BBSMainRetData {
	private String status;
	private ArrayList<BBSMainData> themeList;

	public String getStatus() {
		return status;
	}

	public ArrayList<BBSMainData> getThemeList() {
		return themeList;
	}
}
