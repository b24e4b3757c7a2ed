/*
 * Holds the home-page reply as two lists that can only be read through getters. A getter returns
 * null when its list was never set.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 首页数据：推荐课程和通知（轮播图）
 */
public class IndexMainRetData {
	private ArrayList<IndexLessonListData> indexLessonList;
	private ArrayList<IndexNoticeListData> indexNoticeList;

	public ArrayList<IndexLessonListData> getIndexLessonList() {
		return indexLessonList;
	}

	public ArrayList<IndexNoticeListData> getIndexNoticeList() {
		return indexNoticeList;
	}
}
