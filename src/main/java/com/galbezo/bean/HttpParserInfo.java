/*
 * Holds the upload reply in two public fields, which the reply parser fills directly.
 */
package com.galbezo.bean;

/**
 * 文件上传的返回：状态和服务器上的文件名
 */
public class HttpParserInfo {
	public String status;
	public String FILENAME;
}
