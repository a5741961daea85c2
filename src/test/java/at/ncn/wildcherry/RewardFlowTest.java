/*
 * Follows sixty spins of three sevens through the video offer, the doubled payouts it brings and
 * the interstitial ads. spin() clears old dialogs, spins, lets the wheels stop and touches to end
 * the big-win display, then returns the winnings. Because of that clearing, offer() sees only a
 * dialog from the latest spin, and interstitial() looks only at the next started screen.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class RewardFlowTest extends AppHost {
	private MainActivity activity;

	/** One spin to its end, then a touch that finishes the payout display. */
	private int spin() {
		ShadowAlertDialog.reset();
		click(activity, R.id.btn_spin);
		idle(2600);
		touch(activity);
		return Session.getWinnings();
	}

	private String offer() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getTitle().toString();
	}

	private Intent interstitial() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next != null && InterstitialAd.ACTION_SHOW.equals(next.getAction()) ? next : null;
	}

	@Test
	public void videoOnSpinNineDoublesTenSpinsAndInterstitialsComeEveryTwentiethSpin() {
		activity = start();
		Arrays.fill(Constants.items, R.drawable.s_seven);
		// Sevens pay 80 at bet 1, and spins 1 to 8 bring no offer.
		for (int i = 1; i < 9; i++) {
			assertEquals(80, spin());
			assertNull(offer());
		}
		// Spin 9 brings the video offer; taking it doubles the payouts of spins 10 to 19 to 160.
		spin();
		assertEquals(activity.getString(R.string.video_title), offer());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(activity.getString(R.string.reward_title), offer());
		assertEquals(1, ShadowLog.getLogsForTag("Tracker").stream()
				.filter(log -> log.msg.contains("label=Doubled")).count());

		for (int i = 10; i < 20; i++) {
			assertEquals(160, spin());
			assertNull(interstitial());
		}
		assertEquals(80, spin());
		// Spin 20 pays the plain 80 again and brings the first interstitial.
		assertEquals("admob-interstitial-placeholder", interstitial().getStringExtra("adUnitId"));
		for (int i = 21; i < 60; i++) {
			spin();
			// Only spin 40 brings one in this range, since 40 is the only multiple of 20 between
			// 21 and 59.
			assertEquals(i % 20 == 0, interstitial() != null);
		}
		// Spin 60 brings the video offer instead of an interstitial.
		spin();
		assertNull(interstitial());
		assertEquals(activity.getString(R.string.video_title), offer());
	}
}
