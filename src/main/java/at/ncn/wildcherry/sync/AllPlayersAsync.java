/*
 * Loads the leaderboard off the UI thread. doInBackground fetches the array through LeaderBoard
 * and converts it with AllPlayers. onPostExecute runs on the UI thread and puts a
 * LeaderBoardAdapter on the ListView. Any failure gives null and leaves the list as it was; the
 * progress dialog is dismissed in every case.
 */
package at.ncn.wildcherry.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import at.ncn.wildcherry.adapters.LeaderBoardAdapter;

import java.util.List;

import org.json.JSONArray;

public class AllPlayersAsync extends AsyncTask<Void, Void, List<Player>> {

	private Activity mActivity;
	private ListView mListView;
	private ProgressDialog mProgressDialog;
	
	public AllPlayersAsync(Activity activity, ListView listView, ProgressDialog dialog) {
		mActivity = activity;
		mListView = listView;
		mProgressDialog = dialog;
	}
	
	@Override
	protected List<Player> doInBackground(Void... params) {
		List<Player> players = null;
		try {
			// A JSON object reply makes the cast inside LeaderBoard throw; the catch below turns
			// that into null.
			LeaderBoard leader = new LeaderBoard();
			JSONArray json = leader.getAllPlayers();
			AllPlayers allPlayers = new AllPlayers(json);
			players = allPlayers.getPlayers();
		} catch (Exception e) {
			players = null;
		}
		return players;
	}
	
	@Override
	protected void onPostExecute(List<Player> result) {
		super.onPostExecute(result);
		if (result != null) {
			LeaderBoardAdapter adapter = new LeaderBoardAdapter(mActivity, result);
			mListView.setAdapter(adapter);
		}
		mProgressDialog.dismiss();
	}
	
}
