/*
 * Serializable holder for one homework question and its paper id, plus the answer the user picked.
 * It mirrors AllTestData, but SCORE is a double, a paper id is added and there is no answer
 * buffer.
 */
package com.galbezo.bean;

import java.io.Serializable;

/**
 * @describe:课后作业试卷数据
 *
 */
public class CourseDetailTestData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String QUESTION;// 问题
	/**
	 * Numeric here, so scores can be summed without parsing.
	 */
	private double SCORE;// 该问题分数
	private OPTIONSData OPTIONS;// 问题选项
	private String SUCCESSANSWER;// 正确答案
	/**
	 * Public and null until assigned, unlike AllTestData, where the same field starts non-null.
	 */
	public String selectedAnswer;// 选择的答案
	private int TYPE_ID;// 问题类型(单选/多选/判断)
	private String ID;// 问题ID
	private String PAPER_ID;// 试卷ID

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	public OPTIONSData getOPTIONS() {
		return OPTIONS;
	}

	public void setOPTIONS(OPTIONSData oPTIONS) {
		OPTIONS = oPTIONS;
	}

	public String getQUESTION() {
		return QUESTION;
	}

	public void setQUESTION(String qUESTION) {
		QUESTION = qUESTION;
	}

	public String getSUCCESSANSWER() {
		return SUCCESSANSWER;
	}

	public void setSUCCESSANSWER(String sUCCESSANSWER) {
		SUCCESSANSWER = sUCCESSANSWER;
	}

	public int getTYPE_ID() {
		return TYPE_ID;
	}

	public void setTYPE_ID(int tYPE_ID) {
		TYPE_ID = tYPE_ID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPAPER_ID() {
		return PAPER_ID;
	}

	public void setPAPER_ID(String pAPER_ID) {
		PAPER_ID = pAPER_ID;
	}

	public double getSCORE() {
		return SCORE;
	}

	public void setSCORE(double sCORE) {
		SCORE = sCORE;
	}
}
