package at.ncn.wildcherry.gold;

import android.app.Activity;

import at.ncn.wildcherry.utils.Session;

public class Credits {

	/**
	 * Initializes the Session with the given activity.
	 */
	public Credits(Activity activity) {
		Session.init(activity);
	}
	
	/**
	 * Performs the reduction of credits on every spin.
	 */
	public String reduceCredits() {
		int bet = Session.getBet();
		Session.setCredits(Session.getCredits() - bet);
		return "" + Session.getCredits();
	}
	
}
