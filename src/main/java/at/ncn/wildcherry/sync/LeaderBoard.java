/*
 * Requests the players list with a GET and casts the parsed body to JSONArray, so a JSON object
 * reply makes the cast throw.
 */
package at.ncn.wildcherry.sync;

import org.json.JSONArray;

public class LeaderBoard {

	private JSONParser parser;
	
	public LeaderBoard() {
		parser = new JSONParser();
	}
	
	public JSONArray getAllPlayers() {
		String url = Urls.getAllPlayersUrl();
		return (JSONArray) parser.getJSONfromUrl(url, JSONParser.Type.GET);
	}
	
}
