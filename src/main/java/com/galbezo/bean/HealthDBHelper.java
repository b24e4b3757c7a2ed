/*
 * Configures NeowaveDBHelper with database name neowave.db, version 1 and a class array holding
 * only VideoData.
 */
package com.galbezo.bean;

import android.content.Context;

public class HealthDBHelper extends NeowaveDBHelper {
	private static final String DBNAME = "neowave.db";
	private static final int DBVERSION = 1;
	private static final Class<?>[] clazz = { VideoData.class };

	public HealthDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
