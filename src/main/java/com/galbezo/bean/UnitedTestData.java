/*
 * Serializable test question: id, paper id, options, stem, score, correct answer and type, plus
 * selectedAnswer. Comparing selectedAnswer with SUCCESSANSWER is left to callers.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class UnitedTestData implements Serializable {
	/**
	 * Fixed serial version; changing it stops older serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ID : 动态ID
	 */
	private String ID;
	/**
	 * PAPER_ID : 所在子卷ID
	 */
	private String PAPER_ID;
	/**
	 * OPTIONS : 选项
	 */
	private OPTIONSData OPTIONS;
	/**
	 * QUESTION : 题干
	 */
	private String QUESTION;
	/**
	 * SCORE : 分数
	 */
	private int SCORE;
	/**
	 * SUCCESSANSWER : 正确答案
	 */
	private String SUCCESSANSWER;
	/**
	 * TYPE_ID : 题型
	 */
	private int TYPE_ID;

	/**
	 * A public field, so callers can set it directly and skip the setter.
	 */
	public String selectedAnswer;

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	public int getSCORE() {
		return SCORE;
	}

	public void setSCORE(int sCORE) {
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

	public String getPAPER_ID() {
		return PAPER_ID;
	}

	public void setPAPER_ID(String pAPER_ID) {
		PAPER_ID = pAPER_ID;
	}

	public OPTIONSData getOPTIONS() {
		return OPTIONS;
	}

	/**
	 * OPTIONSData must also be Serializable, or serializing a question with non-null options fails
	 * with NotSerializableException.
	 */
	public void setOPTIONS(OPTIONSData oPTIONS) {
		OPTIONS = oPTIONS;
	}

}
