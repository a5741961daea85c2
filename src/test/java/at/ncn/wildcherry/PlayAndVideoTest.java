/*
 * Checks the paths into Google Play games services and rewarded video: the high-score button's
 * sign-in and leaderboard, and the offer shown when credits run out. Each test starts the screen
 * through AppHost with the usual 250 start credits. Results are read from Robolectric shadows,
 * from the session and from the "Tracker" log.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;

import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;

import com.google.android.gms.games.Games;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlayAndVideoTest extends AppHost {
	@Test
	public void highScoreSignsInSubmitsTheCreditsAndShowsTheLeaderboard() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("player@example.com", "com.google"));
		MainActivity activity = start();
		String leaderboard = activity.getString(R.string.leaderboard_double_diamond_dash_leaderboard);
		click(activity, R.id.btn_highscore);

		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		// The leaderboard is started with request code 2, and 250, the start credits, is submitted
		// as the score.
		assertEquals(2, shown.requestCode);
		assertEquals(leaderboard, shown.intent.getStringExtra("leaderboardId"));
		assertEquals(250, shown.intent.getLongExtra("score", -1));

		// Three 1-bars pay 10 at bet 1, so the next submitted score is 250 - 1 + 10 = 259.
		Arrays.fill(Constants.items, R.drawable.s_1bar);
		click(activity, R.id.btn_spin);
		// 2.6 s lets every wheel stop and the payout run.
		idle(2600);
		Intent after = Games.Leaderboards.getLeaderboardIntent(activity.getGameHelper().getApiClient(), leaderboard);
		assertEquals(259, after.getLongExtra("score", -1));
	}

	@Test
	public void noCreditsRefusesTheSpinAndOffersTheVideoThatSetsTheCreditsTo100() {
		// A recreated screen: only the live one takes the reward, so nothing doubles the wins.
		MainActivity activity = screen(new Intent(Intent.ACTION_MAIN)).recreate().get();
		credits(0);
		click(activity, R.id.btn_spin);
		// A spin at zero credits takes nothing and leaves the button usable.
		assertEquals(0, Session.getCredits());
		assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.zero_title), shadowOf(offer).getTitle().toString());
		// Accepting the offer plays the video; its reward is logged as ZeroCredits and never as
		// Doubled.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(100, Session.getCredits());
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
				.anyMatch(log -> log.msg.contains("label=ZeroCredits")));
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
				.noneMatch(log -> log.msg.contains("label=Doubled")));
	}

	@Test
	public void noCreditsAndNoVideoShowsTheToast() {
		VunglePub.getInstance().playAd(new AdConfig());
		Session.init(RuntimeEnvironment.getApplication());
		Session.setAppCount(3);
		MainActivity activity = start();
		credits(0);
		click(activity, R.id.btn_spin);
		// With no video to offer, the refusal is a toast instead of the offer dialog.
		assertEquals(activity.getString(R.string.zero_novideo), ShadowToast.getTextOfLatestToast());
	}
}
