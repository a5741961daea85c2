/*
 * Schedules an RTC_WAKEUP alarm that fires AlarmReceiver at the time Session holds, whenever this
 * receiver gets a broadcast.
 */
package at.ncn.wildcherry;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import at.ncn.wildcherry.utils.Session;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Session.init runs first, so the stored alarm time is read through this receiver's
		// context.
		Session.init(context);
		long time = Session.getAlarmTime();
		Intent intent2 = new Intent(context, AlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields an equal pending intent each time, so set
		// replaces any earlier alarm built from it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}

}
