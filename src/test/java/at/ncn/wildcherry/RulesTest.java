/*
 * Checks the payout rules without the slot screen. Winnings.getGold maps three wheel positions to
 * a GoldType, and Item's win methods pay by bet into the session. at() turns a symbol drawable
 * into its index in Constants.items, so getGold gets positions just as the wheels would report
 * them.
 */
package at.ncn.wildcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import at.ncn.wildcherry.gold.GoldType;
import at.ncn.wildcherry.gold.Item;
import at.ncn.wildcherry.gold.Winnings;
import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	private static int at(int symbol) {
		for (int i = 0; i < Constants.items.length; i++) {
			if (Constants.items[i] == symbol) {
				return i;
			}
		}
		// A symbol that is not in the items fails the test at once, with the symbol in the
		// message.
		throw new AssertionError(symbol);
	}

	private GoldType gold(int left, int middle, int right) {
		return new Winnings(activity).getGold(at(left), at(middle), at(right));
	}

	@Test
	public void getGoldPaysTriplesBarsAndCherries() {
		int dd = R.drawable.s_double_d, seven = R.drawable.s_seven, cherry = R.drawable.s_cherry;
		int bar1 = R.drawable.s_1bar, bar2 = R.drawable.s_2bar, bar3 = R.drawable.s_3bar;
		assertEquals(GoldType.WIN_800, gold(dd, dd, dd));
		assertEquals(GoldType.WIN_80, gold(seven, seven, seven));
		assertEquals(GoldType.WIN_40, gold(bar3, bar3, bar3));
		assertEquals(GoldType.WIN_25, gold(bar2, bar2, bar2));
		assertEquals(GoldType.WIN_10, gold(bar1, bar1, bar1));
		assertEquals(GoldType.WIN_10, gold(cherry, cherry, cherry));
		// Mixed bars pay 5, as do the two-cherry rows below; the single cherry on the right pays
		// 2.
		assertEquals(GoldType.WIN_5, gold(bar1, bar3, bar2));
		assertEquals(GoldType.WIN_5, gold(cherry, seven, cherry));
		assertEquals(GoldType.WIN_5, gold(dd, cherry, cherry));
		assertEquals(GoldType.WIN_2, gold(seven, dd, cherry));
		// A losing line gives null, not a GoldType.
		assertNull(gold(seven, dd, seven));
		assertNull(gold(bar1, bar2, seven));
	}

	@Test
	public void itemPaysByBetAndDoublesOnReward() {
		Item item = new Item(activity);
		List<Consumer<Boolean>> wins = Arrays.asList(item::win800, item::win80, item::win40,
				item::win25, item::win10, item::win5, item::win2);
		// Rows follow the order of wins, and columns are bets 1 to 3; most rows pay base times
		// bet, but win800 pays 2500 at bet 3, not 2400.
		int[][] table = {{800, 1600, 2500}, {80, 160, 240}, {40, 80, 120}, {25, 50, 75},
				{10, 20, 30}, {5, 10, 15}, {2, 4, 6}};
		for (int row = 0; row < table.length; row++) {
			for (int bet = 1; bet <= 3; bet++) {
				for (int mul = 1; mul <= 2; mul++) {
					Session.setBet(bet);
					Session.setCredits(100);
					// true asks for the doubled reward; for example, win80 at bet 2 pays 160 * 2 =
					// 320.
					wins.get(row).accept(mul == 2);
					int paid = table[row][bet - 1] * mul;
					assertEquals(paid, Session.getWinnings());
					// Credits are reset to 100 on every pass, so each check sees exactly one
					// payout.
					assertEquals(100 + paid, Session.getCredits());
				}
			}
		}
	}
}
