/*
 * Defines the preference keys, user-facing strings and the reel symbol images shared across the
 * app. It also permutes that symbol array in place, so every reader of items sees the new order
 * after shuffleItems runs.
 */
package at.ncn.wildcherry.utils;

import at.ncn.wildcherry.R;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Constants {
	public static final String CREDITS = "credits";
	public static final String ALARM = "alarm";
	public static final String BET = "bet";
	public static final String WINNINGS = "winnings";
	public static final String HIGHSCORE = "highScore";
	public static final String MAX = "max";
	public static final String SOUND_ON = "soundon";
	public static final String NAME = "name";
	public static final String ID = "id";

	public static final String APP_COUNT = "count";
	public static final String ALREADY_RATED = "alreadyrated";
	public static final String RATE_APP = "Would you like to rate our app?";

	public static final String NUMBER_FORMAT = "#,##,###";
	
	public static final String INTERNET = "No Internet Connection Found";
	public static final CharSequence PLEASE_WAIT = "Please Wait...";

	/**
	 * Mutable and shared: shuffleItems reorders this one array rather than a copy, so the symbol
	 * order changes for all code that indexes it.
	 */
	public static int[] items = { R.drawable.s_double_d, R.drawable.s_1bar,
			R.drawable.s_seven, R.drawable.s_2bar, R.drawable.s_3bar,
			R.drawable.s_cherry };
	
	public static void shuffleItems() {
		Random rnd = new Random();

	    Set<Integer> shuffled = new LinkedHashSet<Integer>();
	    // The set grows only when a new index is drawn, so the loop stops once all six indices
	    // have come up, after a random number of passes.
	    while (shuffled.size() < items.length) {
	        int next = rnd.nextInt(items.length);
	        int temp = items[next];

	        // Each pass swaps the chosen slot with the slot at the current set size, even on a
	        // repeated draw; for example, drawing 4 first swaps slots 4 and 0, and drawing 4 again
	        // swaps slots 4 and 1.
	        items[next] = items[shuffled.size()];
	        items[shuffled.size()] = temp;

	        shuffled.add(next);
	    }
	}
}
