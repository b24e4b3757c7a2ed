/*
 * Holds one mock exam result as plain fields with getters and setters: counts of right, wrong and
 * unanswered items, a mark and two point values, with no logic linking them.
 */
package com.galbezo.bean;

public class MockExamReportData {
	private int RIGHT;
	/**
	 * A double, so the mark can be fractional, unlike the integer counts.
	 */
	private double MARK;
	private int UNANSWER;
	private double RIGHTPOINT;
	/**
	 * Kept as text, unlike the numeric point value above it.
	 */
	private String ANSWERPOINT;
	private int WRONG;

	public int getRIGHT() {
		return RIGHT;
	}

	public void setRIGHT(int rIGHT) {
		RIGHT = rIGHT;
	}

	public double getMARK() {
		return MARK;
	}

	public void setMARK(double mARK) {
		MARK = mARK;
	}

	public int getUNANSWER() {
		return UNANSWER;
	}

	public void setUNANSWER(int uNANSWER) {
		UNANSWER = uNANSWER;
	}

	public double getRIGHTPOINT() {
		return RIGHTPOINT;
	}

	public void setRIGHTPOINT(int rIGHTPOINT) {
		RIGHTPOINT = rIGHTPOINT;
	}

	public String getANSWERPOINT() {
		return ANSWERPOINT;
	}

	public void setANSWERPOINT(String aNSWERPOINT) {
		ANSWERPOINT = aNSWERPOINT;
	}

	public int getWRONG() {
		return WRONG;
	}

	public void setWRONG(int wRONG) {
		WRONG = wRONG;
	}

}
