/*
 * Serializable holder for one exam's settings, timing, marks and participant counts. It has no
 * logic: each getter returns what its setter last stored, and a field never set keeps the Java
 * default (null, 0 or 0.0). Being Serializable, the whole object can be written out and read back
 * through Java serialization.
 */
package com.galbezo.bean;

import java.io.Serializable;

/**
 * @describe: 课程考试的数据
 *
 */
public class AllExamsData implements Serializable {

	/**
	 * A fixed UID means adding or removing fields does not by itself stop older serialized objects
	 * from being read. Changing a field's type does.
	 */
	private static final long serialVersionUID = 1L;

	private String title;

	private String examexplain;

	private String MARK_STATUS;

	/**
	 * The only long field. The unit and origin of this value are not defined here.
	 */
	private long effectiveTime;

	private int examtime;// 考试时长

	private int optionSeq;// 选项顺序

	private int testSeq;// 题目顺序

	/**
	 * Begin and end times are kept as raw Strings. Nothing in this class parses or orders them, so
	 * the format is whatever the caller stored.
	 */
	private String entertimeBegin;// 开始时间

	private String entertimeEnd;// 结束时间

	private int category;// 考试种类

	private String examId;// 考试ID

	/**
	 * Nothing here enforces passMark <= fullMark or any range; both are stored as given.
	 */
	private double passMark;// 及格分数

	private double fullMark;// 满分成绩

	/**
	 * yetjoincount and joinCount have independent setters, and nothing keeps them in step.
	 */
	private int yetjoincount;// 已经参加考试人数

	private int joinCount;

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public String getMARK_STATUS() {
		return MARK_STATUS;
	}

	public void setMARK_STATUS(String mARK_STATUS) {
		MARK_STATUS = mARK_STATUS;
	}

	public String getEntertimeBegin() {
		return entertimeBegin;
	}

	public void setEntertimeBegin(String entertimeBegin) {
		this.entertimeBegin = entertimeBegin;
	}

	public String getExamexplain() {
		return examexplain;
	}

	public void setExamexplain(String examexplain) {
		this.examexplain = examexplain;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getEntertimeEnd() {
		return entertimeEnd;
	}

	public void setEntertimeEnd(String entertimeEnd) {
		this.entertimeEnd = entertimeEnd;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOptionSeq() {
		return optionSeq;
	}

	public void setOptionSeq(int optionSeq) {
		this.optionSeq = optionSeq;
	}

	public int getTestSeq() {
		return testSeq;
	}

	public void setTestSeq(int testSeq) {
		this.testSeq = testSeq;
	}

	public int getExamtime() {
		return examtime;
	}

	public void setExamtime(int examtime) {
		this.examtime = examtime;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public long getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(long effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public double getPassMark() {
		return passMark;
	}

	public void setPassMark(double passMark) {
		this.passMark = passMark;
	}

	public int getYetjoincount() {
		return yetjoincount;
	}

	public void setYetjoincount(int yetjoincount) {
		this.yetjoincount = yetjoincount;
	}

	public double getFullMark() {
		return fullMark;
	}

	public void setFullMark(double fullMark) {
		this.fullMark = fullMark;
	}

}
