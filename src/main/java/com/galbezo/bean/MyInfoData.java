/*
 * Holds the user's status and integral, both kept as strings.
 */
package com.galbezo.bean;

/**
 * 我的信息
 */
public class MyInfoData {
	private String status;
	private String integral;

	public String getStatus() {
		return status;
	}

	public String getIntegral() {
		return integral;
	}
}
