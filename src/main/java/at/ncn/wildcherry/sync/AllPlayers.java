/*
 * Converts a JSON array of leaderboard entries into Player objects, reading id, name and score
 * with the key constants below. getPlayers returns null when no array was given. It also returns
 * null, rather than a partial list, as soon as any element is not an object or lacks one of those
 * fields.
 */
package at.ncn.wildcherry.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AllPlayers {

	public final static String ID = "_id";
	public final static String NAME = "name";
	public final static String SCORE = "score";
	public final static String RANK = "rank";
	
	private JSONArray mJson;
	
	public AllPlayers() {
		
	}
	
	public AllPlayers(JSONArray json) {
		mJson = json;
	}

	/**
	 * Creates a list of players in high scores.
	 * @return A list of players to use in ListView.
	 */
	public List<Player> getPlayers() {
		if (mJson == null)
			return null;
		List<Player> mPlayers = new ArrayList<Player>();
		for (int i = 0; i < mJson.length(); i++) { 
			try {
				String id = mJson.getJSONObject(i).getString(ID);
				String name = mJson.getJSONObject(i).getString(NAME);
				double score = mJson.getJSONObject(i).getDouble(SCORE);
				mPlayers.add(new Player(id, name, score));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return mPlayers;
	}
	
}
