/*
 * Holds four int fields for a family-circle row. Each carries a runtime Column annotation naming
 * its column, and pid also carries the project's Id annotation.
 */
package com.galbezo.bean;

public class HealthFamily {
	/**
	 * The column name comes from the annotation, not the field, so renaming the field alone keeps
	 * the same column.
	 */
	@Column(name = "pid")
	@Id
    private int pid;
    /** 亲友圈id */
	@Column(name = "familyid")
    private int familyid;
    /** 用户id*/
	@Column(name = "userId")
    private int userId;
	@Column(name = "familyNo")
    private int familyNo;
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public int getFamilyid() {
		return familyid;
	}
	public void setFamilyid(int familyid) {
		this.familyid = familyid;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getFamilyNo() {
		return familyNo;
	}
	public void setFamilyNo(int familyNo) {
		this.familyNo = familyNo;
	}
	
}
