package com.galbezo.bean;

import java.io.Serializable;

/**
 * 试题选项：A…G，没有的选项为null
 */
public class OPTIONSData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String A;
	private String B;
	private String C;
	private String D;
	private String E;
	private String F;
	private String G;

	public String getA() {
		return A;
	}

	public String getB() {
		return B;
	}

	public String getC() {
		return C;
	}

	public String getD() {
		return D;
	}

	public String getE() {
		return E;
	}

	public String getF() {
		return F;
	}

	public String getG() {
		return G;
	}
}
