package com.galbezo.bean;

import android.content.Context;

public class VideoDaoImpl extends BaseDaoImpl<VideoData> {

	/**
	 * Each instance builds its own HealthDBHelper from the given context.
	 */
	public VideoDaoImpl(Context mContext) {
		super(new HealthDBHelper(mContext));
	}
}
