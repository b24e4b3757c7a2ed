/*
 * Status and friend list in public fields; the getter returns the stored list itself.
 */
package com.galbezo.bean;

import java.util.List;

/**
 * 通讯录：当前用户的好友列表
 */
public class AddressBookRetData {
	public String status;
	public List<FriendInfo> userFriendList;

	public List<FriendInfo> getUserFriendList() {
		return userFriendList;
	}
}
