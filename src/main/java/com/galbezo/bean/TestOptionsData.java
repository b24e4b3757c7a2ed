/*
 * Plain holder for one test option term: title, template and parent ids, sequence, proportion and
 * question fraction, with getters and setters and no validation.
 */
package com.galbezo.bean;

public class TestOptionsData {
	private String TERM_TITLE;
	private String TEMPLATE_ID;
	/**
	 * Integer position; nothing in this class sorts by it.
	 */
	private int SEQUENCE;
	private int PROPORTION;
	private String ID;
	/**
	 * Refers to another term's ID as a string; the class does not check that the term exists.
	 */
	private String TERM_PARENTID;
	/**
	 * An int, so a fractional score cannot be stored here.
	 */
	private int QUESTION_FRACTION;

	public int getSEQUENCE() {
		return SEQUENCE;
	}

	public void setSEQUENCE(int sEQUENCE) {
		SEQUENCE = sEQUENCE;
	}

	public int getQUESTION_FRACTION() {
		return QUESTION_FRACTION;
	}

	public void setQUESTION_FRACTION(int qUESTION_FRACTION) {
		QUESTION_FRACTION = qUESTION_FRACTION;
	}

	public String getTERM_TITLE() {
		return TERM_TITLE;
	}

	public void setTERM_TITLE(String tERM_TITLE) {
		TERM_TITLE = tERM_TITLE;
	}

	public int getPROPORTION() {
		return PROPORTION;
	}

	public void setPROPORTION(int pROPORTION) {
		PROPORTION = pROPORTION;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTEMPLATE_ID() {
		return TEMPLATE_ID;
	}

	public void setTEMPLATE_ID(String tEMPLATE_ID) {
		TEMPLATE_ID = tEMPLATE_ID;
	}

	public String getTERM_PARENTID() {
		return TERM_PARENTID;
	}

	public void setTERM_PARENTID(String tERM_PARENTID) {
		TERM_PARENTID = tERM_PARENTID;
	}

}
