/*
 * Handles a broadcast that carries an action code in its extras. For code 10001 it turns the byte
 * payload into text and shows it as a notification that opens the main activity. For code 10002 it
 * reads a client id, and every other code is ignored.
 */
package com.galbezo.xmpp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbezo.R;
import com.galbezo.activity.FragmentMainActivity;

@SuppressLint("NewApi")
public class ElectricPowerPushReceiver extends BroadcastReceiver {
    /**
     * A fixed id is passed to notify, so each new payload replaces the previous notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 0x01;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String cid;
		switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					final NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					final long when = System.currentTimeMillis();
					Intent it = new Intent(context, FragmentMainActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Request code 0 with no flags means every notification matches the same
					// PendingIntent for the main activity.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, 0);
					Notification myNotify = new Notification.Builder(context)
							.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle("营销大讲堂").setWhen(when).setContentText(data)
							.setContentIntent(contentIntent).setAutoCancel(true)
							.setDefaults(Notification.FLAG_AUTO_CANCEL
									| Notification.DEFAULT_SOUND).build();
					nm.notify(NOTIFICATION_ID, myNotify);
					
				}
				break;
				
			case 10002:
				cid = bundle.getString("clientid"); 
				break;

			default:
				break;

		}

	}
}
