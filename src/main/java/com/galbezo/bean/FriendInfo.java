/*
 * Holds one user as shown in the friend list and as a local friend record. Its fields are public,
 * so code outside the class can fill them directly. sortLetters is the only field with a setter
 * and is meant to be set after the record is loaded.
 */
package com.galbezo.bean;

/**
 * 好友信息，也是本地数据库中的好友记录
 */
public class FriendInfo {
	public String id;
	public String userName;
	/** 1 好友，0 陌生人 */
	public int IsFriend;
	public String photo;
	public String sortLetters;

	public String getUserName() {
		return userName;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
