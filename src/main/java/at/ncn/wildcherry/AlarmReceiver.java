/*
 * Turns an alarm broadcast into a status-bar notification; onReceive only delegates to
 * showNotification, which builds it with the launcher icon, sound and auto-cancel, and posts it so
 * a tap opens MainActivity with the boolean "noti" extra set to true.
 */
package at.ncn.wildcherry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context);
	}

	public void showNotification(Context context) {
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);

		Intent openMainActivity = new Intent(context, MainActivity.class);
		openMainActivity.putExtra("noti", true);
		// Request code 1 with FLAG_UPDATE_CURRENT keeps a single pending intent and refreshes its
		// extras on each alarm instead of creating another one.
		PendingIntent previewIntent = PendingIntent.getActivity(context, 1,
				openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.ic_seven)
				.setLargeIcon(largeIcon)
				.setContentTitle(context.getResources().getString(R.string.noti_title))
				.setContentText(context.getResources().getString(R.string.noti_text));

		notification.setContentIntent(previewIntent);
		notification.setDefaults(Notification.DEFAULT_SOUND);
		notification.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notif = notification.build();

		// The fixed id 1 makes every new alarm replace the notification already shown rather than
		// add a second one.
		nm.notify(1, notif);
	}
}
