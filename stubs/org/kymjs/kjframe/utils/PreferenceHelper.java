// Stand-in for KJFrame's PreferenceHelper: writes to the named SharedPreferences file.
package org.kymjs.kjframe.utils;

import android.content.Context;

public class PreferenceHelper {
	public static void write(Context context, String fileName, String k, String v) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(k, v).commit();
	}

	public static void write(Context context, String fileName, String k, int v) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(k, v).commit();
	}
}
