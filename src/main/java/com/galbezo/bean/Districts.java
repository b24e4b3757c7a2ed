/*
 * Mutable district record of five public fields, with no methods.
 */
package com.galbezo.bean;

public class Districts {
	public int DistrictID;
	public String DistrictName;
	public String PinYin;
	public String DistrictGroupName;
	public int ParentID;
}
