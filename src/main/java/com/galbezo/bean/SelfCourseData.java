package com.galbezo.bean;

/**
 * 我的课程：字段与课程列表中的课程相同
 */
public class SelfCourseData extends CourseListData {
}
