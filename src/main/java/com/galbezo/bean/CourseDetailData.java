/*
 * Serializable holder for one course's detail. It mixes response fields such as status and msg
 * with lesson content, playback links and learner progress. It nests a list of LessonHourData, so
 * serializing this object also serializes every entry; that works because LessonHourData is itself
 * Serializable. Fields are private and declared between their accessors, and there is no logic
 * beyond get and set.
 */
package com.galbezo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe:课前准备课件数据
 *
 */
public class CourseDetailData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private String msg;

	private String lessonName;

	private String id;

	private String lessonVideoUrl;

	/**
	 * An int whose values are not defined here. It defaults to 0 until set.
	 */
	private int completeStatus;// 完成状态

	/**
	 * Credits and hours are kept as Strings, so summing them needs parsing first.
	 */
	private String lessonScore; // 学分

	private String lessonSummary; // 课程简介

	private String achievement;// 学员成绩

	private String lessonHour; // 课时

	/**
	 * Declared as the concrete ArrayList, which is Serializable. setLessonHours keeps the caller's
	 * list itself rather than a copy, so later changes to that list show up here.
	 */
	private ArrayList<LessonHourData> lessonHours;

	public ArrayList<LessonHourData> getLessonHours() {
		return lessonHours;
	}

	public void setLessonHours(ArrayList<LessonHourData> lessonHours) {
		this.lessonHours = lessonHours;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLessonVideoUrl() {
		return lessonVideoUrl;
	}

	public void setLessonVideoUrl(String lessonVideoUrl) {
		this.lessonVideoUrl = lessonVideoUrl;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	private String lessonVideoName;
	private String lessonSCORMUrl;

	public String getLessonSCORMUrl() {
		return lessonSCORMUrl;
	}

	public void setLessonSCORMUrl(String lessonSCORMUrl) {
		this.lessonSCORMUrl = lessonSCORMUrl;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	private String knowledgeName;

	private String lessonImg;

	public String getLessonImg() {
		return lessonImg;
	}

	public void setLessonImg(String lessonImg) {
		this.lessonImg = lessonImg;
	}

	public int getCompleteStatus() {
		return completeStatus;
	}

	public void setCompleteStatus(int completeStatus) {
		this.completeStatus = completeStatus;
	}

	public String getLessonSummary() {
		return lessonSummary;
	}

	public void setLessonSummary(String lessonSummary) {
		this.lessonSummary = lessonSummary;
	}

	public String getLessonScore() {
		return lessonScore;
	}

	public void setLessonScore(String lessonScore) {
		this.lessonScore = lessonScore;
	}

	public String getLessonHour() {
		return lessonHour;
	}

	public void setLessonHour(String lessonHour) {
		this.lessonHour = lessonHour;
	}

	public String getLessonVideoName() {
		return lessonVideoName;
	}

	public void setLessonVideoName(String lessonVideoName) {
		this.lessonVideoName = lessonVideoName;
	}

	/**
	 * A third URL alongside lessonVideoUrl and lessonSCORMUrl. Nothing in this class chooses among
	 * them.
	 */
	private String onlineLessonUrl;

	public String getOnlineLessonUrl() {
		return onlineLessonUrl;
	}

	public void setOnlineLessonUrl(String onlineLessonUrl) {
		this.onlineLessonUrl = onlineLessonUrl;
	}

	/**
	 * Defaults to 0, which is neither listed value, until a setter runs. kjType is only stored;
	 * nothing here picks a URL from it.
	 */
	private int kjType; // 1:视频2:H5

	public int getKjType() {
		return kjType;
	}

	public void setKjType(int kjType) {
		this.kjType = kjType;
	}

	/**
	 * SELECTDATE is held as raw text with no parsing.
	 */
	private String SELECTDATE;

	public String getSELECTDATE() {
		return SELECTDATE;
	}

	public void setSELECTDATE(String sELECTDATE) {
		SELECTDATE = sELECTDATE;
	}

	private String vodid;// 阿里云云点播课程vodid
	private String code;// 视频播放码

	public String getVodid() {
		return vodid;
	}

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
