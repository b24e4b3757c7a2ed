/*
 * Read-only pair; the URL is returned unchanged and may be null.
 */
package com.galbezo.bean;

/**
 * 学习资料：名称和文件地址
 */
public class CourseResourcesData {
	private String resourceName;
	private String resourceurl;

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceurl() {
		return resourceurl;
	}
}
