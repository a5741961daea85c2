/*
 * Decides what a spin pays and animates the result on screen. getGold maps three reel positions to
 * symbol drawables through Constants.items, checks three of a kind first and then partial
 * patterns, and returns null when nothing is won. playSound and updateCredits each start a
 * background thread that counts up in 50 ms steps. Each value is posted to a Handler created on
 * the calling thread, which writes it into a TextView, so both methods need a thread with a
 * Looper.
 */
package at.ncn.wildcherry.gold;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import at.ncn.wildcherry.R;
import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;

public class Winnings {

	/**
	 * Start of the count in updateCredits; nothing in this class assigns it, so the caller sets it
	 * before that call.
	 */
	public int oldCredits;
	private Thread mWinThread, mCreditThread;
	private Runnable mWinRunnable, mCreditRunnable;
	private Handler mWinHandler, mCreditHandler;
	
	/**
	 * Initializes the Session with the given activity.
	 */
	public Winnings(Activity activity) {
		Session.init(activity);
	}
	
	/**
	 * Checks against the defined winning symbols and returns the type.
	 * @param left
	 * @param middle
	 * @param right
	 * @return The win type, or null if nothing was won.
	 */
	public GoldType getGold(int left, int middle, int right) {
		// Each argument is an index into Constants.items, so it must lie within that array's
		// bounds.
		int i1 = Constants.items[left];
		int i2 = Constants.items[middle];
		int i3 = Constants.items[right];
		// Three cherries return WIN_10 here, so doubleCherry never sees them; a matching symbol
		// not listed in the switch falls through to the partial checks.
		if (i1 == i2 && i1 == i3) {
			/*
			 * Winning combinations.
			 */
			switch(i1) {
				case R.drawable.s_2bar:
					return GoldType.WIN_25;
				case R.drawable.s_1bar:
					return GoldType.WIN_10;
				case R.drawable.s_cherry:
					return GoldType.WIN_10;
				case R.drawable.s_3bar:
					return GoldType.WIN_40;
				case R.drawable.s_double_d:
					return GoldType.WIN_800;
				case R.drawable.s_seven:
					return GoldType.WIN_80;
			}
			
		}
		/*
		 * Partial combinations.
		 */
		if (doubleCherry(i1, i2, i3))
			return GoldType.WIN_5;
		// Runs after the pair check, so mixed bars such as 1bar, 3bar, 2bar pay WIN_5; three
		// identical bars have already returned above.
		if (anyBar(i1, i2, i3))
			return GoldType.WIN_5;
		// Checked last, so cherry, cherry, seven pays WIN_5 from the pair check rather than WIN_2.
		if (singleCherry(i1, i2, i3))
			return GoldType.WIN_2;
		return null;
	}
	
	/**
	 * Checks if two cherries are in queue and returns result.
	 */
	private boolean doubleCherry(int i1, int i2, int i3) {
		// Tests the three reel pairs in turn, so any two cherries count, whether adjacent or not.
		if(i1 == i2 && i1 == R.drawable.s_cherry)
			return true;
		if(i1 == i3 && i1 == R.drawable.s_cherry)
			return true;
		if(i2 == i3 && i2 == R.drawable.s_cherry)
			return true;
		return false;
	}
	
	/**
	 * Checks if a cherry is in place and returns result.
	 */
	private boolean singleCherry(int i1, int i2, int i3) {
		if(i1 == R.drawable.s_cherry
				|| i2 == R.drawable.s_cherry
				|| i3 == R.drawable.s_cherry)
			return true;
		return false;
	}
	
	/**
	 * Returns true if all three symbols are bars of any kind.
	 */
	private boolean anyBar(int i1, int i2, int i3) {
		boolean b1 = false, b2 = false, b3 = false;
		if (i1 ==  R.drawable.s_2bar
				|| i1 ==  R.drawable.s_1bar
				|| i1 ==  R.drawable.s_3bar) {
			b1 = true;
		}
		if (i2 ==  R.drawable.s_2bar
				|| i2 ==  R.drawable.s_1bar
				|| i2 ==  R.drawable.s_3bar) {
			b2 = true;
		}
		if (i3 ==  R.drawable.s_2bar
				|| i3 ==  R.drawable.s_1bar
				|| i3 ==  R.drawable.s_3bar) {
			b3 = true;
		}
		if (b1 && b2 && b3)
			return true;
		return false;
	}
	
	@SuppressLint("HandlerLeak")
	public void playSound(final MediaPlayer player, final TextView textView, boolean play) {
		// Read once before the thread starts; the loop posts win + 1 values, so a win of 40 takes
		// about 2 seconds to count.
		final int win = Session.getWinnings();
		if (play) {
			player.start();
		}
		mWinHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					int i = msg.getData().getInt("i");
					textView.setText(i + "");
					// Pauses the player when the shown value equals the winnings, which happens on
					// the last message; with a win of 0 it pauses on the first.
					if (win == Integer.parseInt(textView.getText().toString())) {
					    player.pause();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mWinRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					for (int i = 0; i <= win; i++) {
						Thread.sleep(50);
						Bundle bundle = new Bundle();
						bundle.putInt("i", i);
						Message message = mWinHandler.obtainMessage();
						message.setData(bundle);
						mWinHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mWinThread = new Thread(mWinRunnable);
		mWinThread.start();
	}
	
	/**
	 * Tracks credits as the new credits add up to old credits.
	 */
	@SuppressLint("HandlerLeak")
	public void updateCredits(final TextView textView) {
		mCreditHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					int i = msg.getData().getInt("i");
					textView.setText(i + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mCreditRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// The upper bound is read from Session again on each pass; if oldCredits is
					// above the current credits, no value is posted.
					for (int i = oldCredits; i <= Session.getCredits(); i++) {
						Thread.sleep(50);
						Bundle bundle = new Bundle();
						bundle.putInt("i", i);
						Message message = mCreditHandler.obtainMessage();
						message.setData(bundle);
						mCreditHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mCreditThread = new Thread(mCreditRunnable);
		mCreditThread.start();
	}
	
	/**
	 * Null until playSound has run once.
	 */
	public Thread getWinThread() {
		return mWinThread;
	}
	
	public Thread getCreditThread() {
		return mCreditThread;
	}
	
}
