package com.galbezo.bean;

/**
 * 知识分类
 */
public class KnowledgeTypeData {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
