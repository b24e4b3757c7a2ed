package com.galbezo.bean;

/**
 * 知识分类：字段与 KnowledgeListData 相同
 */
public class KnowledgeTypeData extends KnowledgeListData {
}
