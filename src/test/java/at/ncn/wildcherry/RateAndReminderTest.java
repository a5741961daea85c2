/*
 * Checks the rating request, the weekly reminder alarm and its bonus, the re-arming of that alarm
 * on boot, and the contact and share intents. rate() drives the rating screen on its own, and the
 * test feeds that screen's result back to the main screen with receiveResult, because Robolectric
 * does not deliver activity results by itself. Intents that a screen starts are read from its
 * shadow, and chosen() unwraps a chooser to reach the intent inside it.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import at.ncn.wildcherry.utils.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class RateAndReminderTest extends AppHost {
	private final Application app = RuntimeEnvironment.getApplication();

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The rating screen's answer: stars, then rate, or cancel. */
	private static Activity rate(Intent request, float stars, int button) {
		// Each call builds a fresh rating screen from the same request, so no answer carries over
		// to the next.
		Rate rate = Robolectric.buildActivity(Rate.class, request).setup().get();
		((RatingBar) rate.findViewById(R.id.stars)).setRating(stars);
		click(rate, button);
		// Either button must close the rating screen.
		assertTrue(rate.isFinishing());
		return rate;
	}

	private static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser wraps the real intent in EXTRA_INTENT; this returns that inner intent.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void thirdStartAsksForARatingAndFollowsTheAnswer() {
		Session.init(app);
		// A stored count of 3 is the case in which start asks for a rating with request code 98.
		Session.setAppCount(3);
		MainActivity main = start();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(98, request.requestCode);
		assertEquals(Rate.class.getName(), request.intent.getComponent().getClassName());

		Activity cancelled = rate(request.intent, 5, R.id.btn_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

		// 3 stars leads to the feedback dialog below, while 3.5 stars leads to the store page.
		Activity low = rate(request.intent, 3, R.id.btn_rate);
		assertEquals(Activity.RESULT_OK, shadowOf(low).getResultCode());
		Intent answer = shadowOf(low).getResultIntent();
		assertEquals(3f, answer.getFloatExtra("rating", 0), 0);
		// The result is handed back by hand, just as the system would return it to the waiting
		// screen.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, answer);
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.bad_rate_title), shadowOf(feedback).getTitle().toString());
		// Accepting the feedback dialog opens a mail chooser addressed to the feedback address.
		feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("feedback@app.example", chosen(main).getData().getSchemeSpecificPart());

		Activity high = rate(request.intent, 3.5f, R.id.btn_rate);
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(high).getResultIntent());
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link carries the app's package as its id.
		assertTrue(store.getDataString().endsWith("?id=at.ncn.wildcherry"));
	}

	@Test
	public void weeklyReminderNotifiesAndItsBonusAddsCredits() {
		start();
		// Fires the reminder at once instead of waiting a week; it posts notification 1.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle(0);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's PendingIntent holds the intent that reopens the game.
		Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();

		MainActivity main = start(open);
		// Opening from the notification gives 500 credits, which is 250 more than a plain start's
		// 250.
		assertEquals("500", text(main, R.id.txt_credits));
		AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.freecredits_title), shadowOf(bonus).getTitle().toString());
	}

	@Test
	public void bootSetsTheReminderAgainAtTheStoredTime() {
		Session.init(app);
		// Boot must reuse this stored time unchanged rather than scheduling a new week from the
		// moment of boot.
		Session.setAlarmTime(1_900_000_000_000L);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(1_900_000_000_000L, alarm.triggerAtTime);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void contactOpensTheFeedbackMail() {
		MainActivity main = start();
		click(main, R.id.btn_contact);
		Intent mail = chosen(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
		assertEquals("Feedback for Slot Machine", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareSendsTheCreditsAppNameAndPackage() {
		MainActivity main = start();
		click(main, R.id.btn_share);
		Intent share = chosen(main);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The share text must hold the credits, the app name and the package, in any order.
		for (String part : new String[] {"250", "Slot Machine", "at.ncn.wildcherry"}) {
			assertTrue(text, text.contains(part));
		}
	}
}
