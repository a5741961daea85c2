/*
 * Checks a fresh start: the application class, the starting labels (bet 1, 250 credits, 0
 * winnings), one child in each wheel, the stored app count of 2, and a reminder alarm set one week
 * after start.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;

import at.ncn.wildcherry.utils.Session;
import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppHost {
	@Test
	public void firstStartShowsTheSlotScreenAndSetsTheReminder() {
		long before = System.currentTimeMillis();
		MainActivity activity = start();

		assertTrue(RuntimeEnvironment.getApplication() instanceof Analytics);
		assertEquals("1", text(activity, R.id.txt_bet));
		assertEquals("250", text(activity, R.id.txt_credits));
		assertEquals("0", text(activity, R.id.txt_winnings));
		// The wheel views use the ids 1 to 3.
		for (int id = 1; id <= 3; id++) {
			WheelView wheel = (WheelView) activity.findViewById(id);
			assertEquals(1, ((ViewGroup) wheel).getChildCount());
		}
		assertEquals(2, Session.getAppCount());

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		long week = 7L * 24 * 60 * 60 * 1000;
		long at = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
		// The check allows a week after any moment between the reading taken before start and the
		// one taken after it.
		assertTrue(at >= before + week && at <= System.currentTimeMillis() + week);
	}
}
