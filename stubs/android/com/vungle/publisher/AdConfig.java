/*
 * Stand-in for the Vungle SDK (an ad service, not served here): plays nothing; a played ad counts
 * as viewed to the end.
 */
package com.vungle.publisher;

public class AdConfig {
	private boolean mIncentivized;

	public void setIncentivized(boolean incentivized) {
		mIncentivized = incentivized;
	}

	public boolean isIncentivized() {
		return mIncentivized;
	}
}
