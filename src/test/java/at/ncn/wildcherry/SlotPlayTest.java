/*
 * Plays the slot screen with Constants.items forced to one symbol, so every spin stops on a known
 * triple with a known payout. That array is shared static state: each test instance clones its
 * starting contents and copies them back afterwards, so later tests see the real symbols. Tests
 * advance the main looper's clock to let the wheels stop, then read the labels, the session values
 * and the screen's sound fields.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.ImageView;

import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class SlotPlayTest extends AppHost {
	/**
	 * Cloned when the instance is built, before any test has changed the array.
	 */
	private final int[] symbols = Constants.items.clone();

	@After
	public void restoreSymbols() {
		// Copies back in place, which keeps the same array object that other code holds.
		System.arraycopy(symbols, 0, Constants.items, 0, symbols.length);
	}

	@Test
	public void betOneCyclesAndIsStored() {
		MainActivity activity = start();
		// Bet One cycles 1, 2, 3, then back to 1, starting from 1.
		for (String bet : new String[] {"2", "3", "1"}) {
			click(activity, R.id.btn_betone);
			assertEquals(bet, text(activity, R.id.txt_bet));
			assertEquals(bet, "" + Session.getBet());
		}
	}

	@Test
	public void spinDeductsTheBetAndPaysWhenTheLastWheelStops() throws Exception {
		MainActivity activity = start();
		Arrays.fill(Constants.items, R.drawable.s_1bar);
		click(activity, R.id.btn_spin);
		// The bet of 1 leaves at once (250 - 1 = 249), and the winnings reset to 0 for the new
		// spin.
		assertEquals("249", text(activity, R.id.txt_credits));
		assertEquals("0", text(activity, R.id.txt_winnings));
		assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());

		// At 2 s the last wheel has not stopped and nothing is paid yet; by 2.6 s it has stopped.
		idle(2000);
		assertEquals(249, Session.getCredits());
		idle(600);
		assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
		assertEquals(10, Session.getWinnings());
		assertEquals(259, Session.getCredits());
		assertEquals(260, Session.getHighScore());
		assertTrue(playing(activity, "mWinSound"));

		// The labels reach 10 and 259 only later, so the test polls for them.
		waitFor(() -> text(activity, R.id.txt_winnings).equals("10")
				&& text(activity, R.id.txt_credits).equals("259"));
	}

	@Test
	public void betMaxSpinsAtThreeAndAButtonFinishesTheJackpotDisplay() throws Exception {
		MainActivity activity = start();
		Arrays.fill(Constants.items, R.drawable.s_double_d);
		click(activity, R.id.btn_betmax);
		assertEquals("3", text(activity, R.id.txt_bet));
		// Bet Max sets the bet to 3 and spins straight away: 250 - 3 = 247.
		assertEquals("247", text(activity, R.id.txt_credits));
		idle(2600);
		assertEquals(2500, Session.getWinnings());
		ImageView splash = (ImageView) activity.findViewById(R.id.img_splash);
		assertEquals(R.drawable.splash_jackpot, shadowOf(splash.getDrawable()).getCreatedFromResId());
		assertTrue(playing(activity, "mJackpotSound"));

		// During the jackpot display, a button press ends the display instead of changing the bet,
		// which stays at 3; credits become 247 + 2500 = 2747.
		click(activity, R.id.btn_betone);
		assertEquals("3", text(activity, R.id.txt_bet));
		assertEquals("2500", text(activity, R.id.txt_winnings));
		assertEquals("2747", text(activity, R.id.txt_credits));
		assertFalse(playing(activity, "mJackpotSound"));
	}

	@Test
	public void aTouchFinishesTheBigWinDisplay() throws Exception {
		MainActivity activity = start();
		Arrays.fill(Constants.items, R.drawable.s_seven);
		click(activity, R.id.btn_spin);
		idle(2600);
		assertTrue(playing(activity, "mBigWinSound"));
		touch(activity);
		assertEquals("80", text(activity, R.id.txt_winnings));
		// Sevens at bet 1 pay 80, so 249 + 80 = 329.
		assertEquals("329", text(activity, R.id.txt_credits));
		assertFalse(playing(activity, "mBigWinSound"));
	}

	@Test
	public void soundOffStopsTheMusicAndIsKeptForTheNextStart() throws Exception {
		MainActivity activity = start();
		assertTrue(playing(activity, "mBackgroundMusic"));
		click(activity, R.id.btn_sound);
		assertFalse(playing(activity, "mBackgroundMusic"));
		assertIcon(activity, R.drawable.btn_soundoff);

		// A second start reads the sound setting that the first start stored.
		MainActivity next = start();
		assertIcon(next, R.drawable.btn_soundoff);
		assertFalse(playing(next, "mBackgroundMusic"));
		click(next, R.id.btn_sound);
		assertTrue(playing(next, "mBackgroundMusic"));
		assertIcon(next, R.drawable.btn_soundon);
	}

	private static void assertIcon(MainActivity activity, int drawable) {
		ImageButton sound = (ImageButton) activity.findViewById(R.id.btn_sound);
		assertNotNull(sound.getDrawable());
		// getCreatedFromResId tells which drawable the button shows now.
		assertEquals(drawable, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}
}
