/*
 * Empty Serializable type holding only a fixed serial version.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class UnitedExamData implements Serializable {
	private static final long serialVersionUID = 1L;

}
