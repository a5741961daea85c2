/*
 * Holds one leaderboard entry and builds the form fields used to register a player.
 */
package at.ncn.wildcherry.sync;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Player {

	public String id;
	public String name;
	public double score;
	public int rank;
	
	public Player() {
		
	}
	
	public Player(String id, String name, double score) {
		this.id = id;
		this.name = name;
		this.score = score;
	}
	
	/**
	 * Uses only its arguments, not the fields; the credits string goes out under the "score" key.
	 */
	public List<NameValuePair> mapPlayer(String name, String credits, String IMEI) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("IMEI", IMEI));
		pairs.add(new BasicNameValuePair("name", name));
		pairs.add(new BasicNameValuePair("score", credits));
		return pairs;
	}

}
