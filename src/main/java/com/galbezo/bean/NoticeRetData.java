/*
 * Holds a message-list reply with a single list and no status field.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class NoticeRetData {
	private ArrayList<NoticeData> list;

	public ArrayList<NoticeData> getList() {
		return list;
	}
}
