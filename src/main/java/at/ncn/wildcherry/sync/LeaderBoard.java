package at.ncn.wildcherry.sync;

import org.json.JSONArray;

public class LeaderBoard {

	private JSONParser parser;
	
	public LeaderBoard() {
		parser = new JSONParser();
	}
	
	public JSONArray getAllPlayers() {
		JSONArray json = null;
		String url = Urls.getAllPlayersUrl();
		json = (JSONArray) parser.getJSONfromUrl(url, JSONParser.Type.GET);
		return json;
	}
	
}
