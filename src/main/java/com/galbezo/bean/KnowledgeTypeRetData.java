/*
 * Holds a category-list reply. The status string travels beside the list, and each list entry uses
 * the KnowledgeListData fields.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 知识分类列表
 */
public class KnowledgeTypeRetData {
	private String status;
	private ArrayList<KnowledgeTypeData> list;

	public String getStatus() {
		return status;
	}

	public ArrayList<KnowledgeTypeData> getList() {
		return list;
	}
}
