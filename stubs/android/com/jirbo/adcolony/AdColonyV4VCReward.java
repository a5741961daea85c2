/*
 * Stand-in for the AdColony SDK (an ad service, not served here): plays nothing; a shown video
 * counts as watched to the end.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean mSuccess;

	AdColonyV4VCReward(boolean success) {
		mSuccess = success;
	}

	public boolean success() {
		return mSuccess;
	}
}
