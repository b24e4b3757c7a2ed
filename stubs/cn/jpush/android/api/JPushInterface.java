// Stand-in for the JPush SDK (a push service, not served by any registry): a registration id that
// stays the same for the installation.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static String getRegistrationID(Context context) {
		// Built from the package name at once, while JPush's own registration id is assigned by
		// its server on registration.
		return "jpush-" + context.getPackageName();
	}
}
