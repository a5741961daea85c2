package at.ncn.wildcherry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import at.ncn.wildcherry.utils.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the manifest joins it, with the host set-up that Robolectric needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

	/** Ten-minute sounds: none ends or loops within a test, where the host's looping playback stalls. */
	@Before
	public void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
	}

	static MainActivity start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/** Ends each started screen as Android does when it is closed. */
	@After
	public void destroyScreens() {
		started.forEach(ActivityController::destroy);
		started.clear();
	}

	static MainActivity start(Intent intent) {
		return screen(intent).get();
	}

	static ActivityController<MainActivity> screen(Intent intent) {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
		started.add(screen);
		return screen;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits up to five seconds for work on other threads, running what they post to the main looper. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle(0);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void credits(int credits) {
		Session.setCredits(credits);
	}

	/** A touch on the screen, as a player's finger gives it. */
	static void touch(Activity activity) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	/** Whether the screen's sound kept in the named field is playing. */
	static boolean playing(Activity activity, String sound) throws ReflectiveOperationException {
		return ((MediaPlayer) field(activity, sound)).isPlaying();
	}

	/** Reads a private field that the screen keeps, such as one of its sounds. */
	static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
