/*
 * Names the seven payout tiers a spin can produce, from the largest down to the smallest.
 */
package at.ncn.wildcherry.gold;

public enum GoldType {
	WIN_800,
	WIN_80,
	WIN_40,
	WIN_25,
	WIN_10,
	WIN_5,
	WIN_2
	;
}
