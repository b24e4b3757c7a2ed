package com.galbezo.bean;

/**
 * 统一考试列表：字段与全部考试列表相同
 */
public class UnitedExamRetData extends AllExamsRetData {
}
