/*
 * Builds a message progress dialog and does not show it; the caller calls show(). Touching outside
 * does not close it.
 */
package com.galbezo.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框
 */
public class ProgressDialogUtils {
	public static ProgressDialog getProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
