/*
 * Holds one message entry. noticetype and typeid are strings, so callers compare them as text and
 * not as numbers.
 */
package com.galbezo.bean;

/**
 * 一条消息：noticetype 决定点击后打开的界面，typeid 是它指向的对象（如课程id）
 */
public class NoticeData {
	private String id;
	private String name;
	private String beginTime;
	private String noticetype;
	private String typeid;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public String getTypeid() {
		return typeid;
	}
}
