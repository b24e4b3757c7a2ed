/*
 * Upper-case field names kept as they stand; CREATEDATE is a Date while the other three are
 * strings.
 */
package com.galbezo.bean;

import java.util.Date;

/**
 * 论坛主题
 */
public class BBSMainData {
	private String ID;
	private String NAME;
	private String REMARK;
	private Date CREATEDATE;

	public String getID() {
		return ID;
	}

	public String getNAME() {
		return NAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public Date getCREATEDATE() {
		return CREATEDATE;
	}
}
