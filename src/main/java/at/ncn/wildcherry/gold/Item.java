package at.ncn.wildcherry.gold;

import android.app.Activity;

import at.ncn.wildcherry.utils.Session;

public class Item {

	public Item(Activity activity) {
		Session.init(activity);
	}
	
	/**
	 * Adds the 800 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win800(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 800;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 1600;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 2500;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 80 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win80(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 80;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 160;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 240;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 40 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win40(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 40;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 80;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 120;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 25 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win25(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 25;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 50;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 75;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 10 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win10(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 10;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 20;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 30;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 2 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win2(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 2;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 4;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 6;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
	/**
	 * Adds the 5 win for the current bet to the credits; doubled if doubleWinnings is set.
	 */
	public void win5(boolean doubleWinnings) {
		int mul = doubleWinnings ? 2 : 1;
	    int val = Session.getCredits();
		switch (Session.getBet()) {
			case 1:
				int win1 = mul * 5;
				val += win1;
				Session.setWinnings(win1);
				break;
			case 2:
				int win2 = mul * 10;
				val += win2;
				Session.setWinnings(win2);
				break;
			case 3:
				int win3 = mul * 15;
				val += win3;
				Session.setWinnings(win3);
				break;
		}
		Session.setCredits(val);
	}
	
}
