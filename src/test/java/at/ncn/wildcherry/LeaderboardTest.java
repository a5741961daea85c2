/*
 * Checks the app's online leaderboard against a leaderboard server that is started on port 3006
 * before each test and stopped after it. Players are seeded through post(), which sends a form to
 * the players endpoint and returns the server's reply text. The emulated phone reports the IMEI
 * constant as its device id, so the player posted under that IMEI is the one the app treats as its
 * own. Tests wait for Session to hold an id before touching the leaderboard, because start-up
 * fills the id in only once its restore has finished.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.ncn.wildcherry.sync.Player;
import at.ncn.wildcherry.utils.Dialog;
import at.ncn.wildcherry.utils.Session;

import backend.LeaderboardServer;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LeaderboardTest extends AppHost {
	private static final String IMEI = "356938035643809";
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Listens on port 3006, the port that post() writes to.
		server = LeaderboardServer.start(3006);
		Context app = RuntimeEnvironment.getApplication();
		// The app reads this as the device id, so players posted under IMEI become the app's own
		// player.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	@After
	public void stopServer() {
		// Stops with no delay so that the next test can bind port 3006 again.
		server.stop(0);
	}

	/**
	 * Sends one player as a form body and returns the reply; an error status makes getInputStream
	 * throw, which fails the test.
	 */
	private static String post(String imei, String name, int score) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://slots-backend.example:3006/api/players")
				.openConnection();
		// With output enabled, HttpURLConnection sends the request as a POST that carries the
		// body.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			// Values go in without URL encoding, so names must not hold '&', '=' or spaces.
			out.write(("IMEI=" + imei + "&name=" + name + "&score=" + score).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Starts the game once its first-start restore has finished, and opens the own leaderboard. */
	private static View openLeaderboard() throws InterruptedException {
		MainActivity activity = start();
		// An empty id means the restore is still running.
		waitFor(() -> !Session.getId().isEmpty());
		click(activity, R.id.btn_highscore);
		// Dialog keeps its views in static fields; the rank label's root view is the whole dialog
		// to search.
		return Dialog.mTxtRank.getRootView();
	}

	@Test
	public void firstStartRestoresThePlayersNameAndId() throws Exception {
		// Seeding under the device's IMEI makes Ann the player the app finds on its first start.
		String answer = post(IMEI, "Ann", 300);
		start();
		waitFor(() -> !Session.getId().isEmpty());
		assertEquals("Ann", Session.getName());
		// The reply carries the server's _id for Ann, and the session must hold that same id.
		assertTrue(answer.contains("\"_id\":\"" + Session.getId() + "\""));
	}

	@Test
	public void leaderboardListsPlayersByScoreWithSharedRanks() throws Exception {
		// Cid and Bea tie at 40, so both take rank 2 and the next rank skips to 4, giving 1, 2, 2,
		// 4.
		post("1", "Cid", 40);
		post("2", "Dot", 30);
		post(IMEI, "Bea", 40);
		post("3", "Al", 50);
		View dialog = openLeaderboard();
		ListView list = (ListView) dialog.findViewById(R.id.list_player);
		// Advances the main looper's clock by 1.5 s so that delayed work in the dialog can run
		// before the adapter is polled.
		idle(1500);
		waitFor(() -> list.getAdapter() != null);

		ListAdapter players = list.getAdapter();
		String[] names = {"Al", "Cid", "Bea", "Dot"};
		int[] ranks = {1, 2, 2, 4};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Player) players.getItem(i)).name);
			assertEquals(ranks[i], ((Player) players.getItem(i)).rank);
		}
		// The header's rank 2 is Bea's place on the board, but its score of 250 is not her posted
		// 40.
		assertEquals("Bea", text(dialog, R.id.txt_name));
		assertEquals("250", text(dialog, R.id.txt_score));
		assertEquals("2", text(dialog, R.id.txt_rank));
	}

	@Test
	public void leaderboardOfflineShowsAToast() throws Exception {
		MainActivity activity = start();
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network is how Android reports that the device is offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(activity, R.id.btn_highscore);
		assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playerNameChangeIsSentAndTakenOrBlankNamesAreNot() throws Exception {
		post("1", "Cid", 40);
		// Cid holds the name that the edit later tries to take.
		post(IMEI, "Bea", 250);
		View dialog = openLeaderboard();
		TextView name = (TextView) dialog.findViewById(R.id.txt_name);
		EditText edit = (EditText) dialog.findViewById(R.id.edit_name);

		name.performClick();
		assertEquals(View.VISIBLE, edit.getVisibility());
		// A blank name is not accepted: the editor closes back to the label, which still reads
		// Bea.
		edit.setText("  ");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("Bea", name.getText().toString());

		name.performClick();
		edit.setText("Cid");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The server's answer arrives asynchronously, so the test polls for the field's error.
		waitFor(() -> edit.getError() != null);
		assertEquals("Name already taken!", edit.getError().toString());

		edit.setText("Zed");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> "Player name updated!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Zed", name.getText().toString());
		assertEquals("Zed", Session.getName());
		assertTrue(post(IMEI, "Zed", 250).contains("\"name\":\"Zed\""));
		// After the rename, Bea is free again, so another device can take that name without a
		// message in the reply.
		assertFalse(post("4", "Bea", 1).contains("message"));
	}
}
