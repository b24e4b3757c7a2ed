/*
 * Holds the login reply and doubles as the stored user record. Its fields are public for direct
 * filling, and getters expose the same values. tokenCode and userId are kept exactly as the server
 * sent them.
 */
package com.galbezo.bean;

/**
 * 登录返回的用户信息，也是本地数据库中的用户记录
 */
public class LoginData {
	public String status;
	public String tokenCode;
	public String userId;
	public String role;
	public String msg;

	public String getStatus() {
		return status;
	}

	public String getTokenCode() {
		return tokenCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getRole() {
		return role;
	}

	public String getMsg() {
		return msg;
	}
}
