/*
 * Serializable holder for one exam question: its text, score, options, correct answer and the
 * user's current selection.
 */
package com.galbezo.bean;

import java.io.Serializable;

/**
 * @describe: 参加考试的试卷数据
 *
 */
public class AllTestData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String QUESTION;// 问题

	/**
	 * SCORE is a String here, so adding scores needs parsing first.
	 */
	private String SCORE;// 该问题分数

	private OPTIONSData OPTIONS;// 问题选项

	private String SUCCESSANSWER;// 正确答案

	/**
	 * Initialised to a non-null value, so reading it before any setter runs never yields null.
	 */
	private String selectedAnswer = "";// 选择的答案

	/**
	 * Each object gets its own buffer. getBuffer hands out the live instance, so a caller's
	 * appends change this object's state. setBuffer swaps the reference.
	 */
	private StringBuffer buffer = new StringBuffer();// 选择的答案

	private int TYPE_ID;// 问题类型(单选/多选/判断)

	private String ID;// 问题ID

	public StringBuffer getBuffer() {
		return buffer;
	}

	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}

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

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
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

}
