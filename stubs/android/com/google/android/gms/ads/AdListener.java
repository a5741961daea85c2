/*
 * Stand-in for Google Play services ads (not served here): serves no ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
