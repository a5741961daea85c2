/*
 * Static facade over Utils that stores game state such as credits, bet, high score, name, id,
 * sound and rating flags under keys from Constants. init must be called before any accessor,
 * because mUtils stays null until then, and each call replaces it with a Utils bound to the new
 * context. Defaults apply when a key was never written, for example 250 for the high score and
 * true for sound.
 */
package at.ncn.wildcherry.utils;

import android.content.Context;
import android.widget.TextView;

public class Session {	
	private static Utils mUtils;

	public static void init(Context context) {
		mUtils = new Utils(context);
	}
	
	public static void setAlarmTime(long time) {
		mUtils.setLongPreference(Constants.ALARM, time);
	}
	
	public static long getAlarmTime() {
		return mUtils.getLongPreference(Constants.ALARM, 0l);
	}
	
	public static void setCredits(int credits) {
		mUtils.setPreference(Constants.CREDITS, credits);
	}
	
	public static int getCredits() {
		return mUtils.getPreference(Constants.CREDITS, 0);
	}		
	
	public static void setWinnings(int winnings) {
		mUtils.setPreference(Constants.WINNINGS, winnings);
	}
	
	public static int getWinnings() {
		return mUtils.getPreference(Constants.WINNINGS, 0);		
	}
	
	public static void setBet(int bet) {
		mUtils.setPreference(Constants.BET, bet);
	}
	
	public static int getBet() {
		int bet = mUtils.getPreference(Constants.BET, 0);	
		
		// An unset or zero bet reads as 1, so callers never see a zero bet.
		return (bet == 0) ? (bet + 1) : bet;
	}
	
	public static void setHighScore(int highScore) {
		mUtils.setPreference(Constants.HIGHSCORE, highScore); 
	}
	
	public static int getHighScore() {
		return mUtils.getPreference(Constants.HIGHSCORE, 250);
	}
	
	public static void setMax(boolean flag) {
		mUtils.setPreference(Constants.MAX, flag);
	}
	
	public static boolean isMax() {
		return mUtils.getPreference(Constants.MAX, false);		
	}	
	
	public static int getAppCount() {
		return mUtils.getPreference(Constants.APP_COUNT, 1);
	}
	
	public static void setAppCount(int count) {
		mUtils.setPreference(Constants.APP_COUNT, count);
	}
	
	public static void setRated(boolean alreadyRated) {
		mUtils.setPreference(Constants.ALREADY_RATED, alreadyRated);
	}
	
	public static boolean getIsRated() {
		return mUtils.getPreference(Constants.ALREADY_RATED, false);
	}	
	
	public static String getName() {
		return mUtils.getPreference(Constants.NAME, "");
	}
	
	public static void setName(String name) {
		mUtils.setPreference(Constants.NAME, name);
	}
	
	public static String getId() {
		return mUtils.getPreference(Constants.ID, "");
	}
	
	public static void setId(String id) {
		mUtils.setPreference(Constants.ID, id);
	}	
	
	public static void setSoundOn(boolean flag) {
		mUtils.setPreference(Constants.SOUND_ON, flag);
	}
	
	public static boolean getSoundOn() {
		return mUtils.getPreference(Constants.SOUND_ON, true);
	}
	
	/**
	 * Cycles the bet 1→2→3→1 and shows it: a stored 3 becomes 1, and an unset bet reads as 1 and
	 * so becomes 2.
	 */
	public static void setBet(TextView tv){
		int bet = Session.getBet();
		
		if (bet >= 3) setBet(1);
		else setBet((bet + 1));		
		
		tv.setText("" + getBet());
	}	
}
