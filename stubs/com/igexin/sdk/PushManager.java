// Stand-in for the Getui push SDK's PushManager (the SDK is not served by any registry). There is no
// push service here, so no client id is ever given out: getClientid returns null, as the SDK does
// before it has registered. Push messages reach the app as the SDK's broadcasts do (action
// "com.igexin.sdk.action.galbezo", extras "action" 10001 with "payload" bytes, 10002 with "clientid"),
// which ElectricPowerPushReceiver receives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getClientid(Context context) {
		return null;
	}
}
