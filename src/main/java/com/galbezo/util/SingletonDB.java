/*
 * Hands out the local database of the signed-in user. Each getInstance call copies BaseActivity.db
 * again, so the instance always points at the database opened most recently.
 */
package com.galbezo.util;

import com.galbezo.activity.BaseActivity;

import org.kymjs.kjframe.KJDB;

/**
 * 当前登录用户的本地数据库
 */
public class SingletonDB {
	private static SingletonDB instance = new SingletonDB();
	public KJDB db;

	private SingletonDB() {
	}

	public static SingletonDB getInstance() {
		// 每个用户一个数据库，取登录时打开的那个
		instance.db = BaseActivity.db;
		return instance;
	}
}
