/*
 * Mutable holder of seven public fields, with no methods or checks.
 */
package com.galbezo.bean;

public class Content {
	public int type;
	public String msg;
	public long date;
	public int kid;
	public String name;
	public String avater;
	public int duration;
}
