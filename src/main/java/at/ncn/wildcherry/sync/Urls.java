package at.ncn.wildcherry.sync;

/**
 * Holds the players endpoint used to list, register and look up players.
 */
public class Urls {

	private static final String ALL_PLAYERS = "http://slots-backend.example:3006/api/players";
	
	public static String getAllPlayersUrl() {
		return ALL_PLAYERS;
	}
	
}
