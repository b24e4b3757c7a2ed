/*
 * Holds only the list; no status field is kept.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 学习资料列表
 */
public class CourseResourcesRetData {
	private ArrayList<CourseResourcesData> resourceList;

	public ArrayList<CourseResourcesData> getResourceList() {
		return resourceList;
	}
}
