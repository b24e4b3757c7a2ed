/*
 * Holds one home-page carousel item. It is read-only through its getters and has no setters.
 */
package com.galbezo.bean;

/**
 * 首页轮播的通知：标题和标题图片
 */
public class IndexNoticeListData {
	private String id;
	private String title;
	private String noticeTitleImg;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getNoticeTitleImg() {
		return noticeTitleImg;
	}
}
