/*
 * drableId has no setter and is set only by the constructor; code is the text toSpannable searches
 * for when it draws images.
 */
package com.galbezo.bean;

/**
 * 聊天表情：图片、插入文字中的代码（如 "[哈哈]"）和编号（如 "[#1]"）；图片为 -1 的是删除键
 */
public class Expression {
	int drableId;
	public String code;
	public String number;

	public Expression(int drableId, String code, String number) {
		this.drableId = drableId;
		this.code = code;
		this.number = number;
	}

	public int getDrableId() {
		return drableId;
	}
}
