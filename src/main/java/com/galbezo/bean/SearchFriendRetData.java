/*
 * Holds a user-search reply as public fields. The matches reuse FriendInfo records.
 */
package com.galbezo.bean;

import java.util.List;

/**
 * 按用户名查找用户的结果
 */
public class SearchFriendRetData {
	public String status;
	public List<FriendInfo> userList;

	public List<FriendInfo> getUserList() {
		return userList;
	}
}
