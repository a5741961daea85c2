/*
 * Stand-in for the AdColony SDK (an ad service, not served here): plays nothing; a shown video
 * counts as watched to the end.
 */
package com.jirbo.adcolony;

import java.util.ArrayList;

/**
 * One video: ready once AdColony is configured, used up when shown.
 */
public class AdColonyV4VCAd {
	private boolean mShown;

	public boolean isReady() {
		return AdColony.sConfigured && !mShown;
	}

	public void show() {
		if (!isReady()) {
			return;
		}
		mShown = true;
		for (AdColonyV4VCListener listener : new ArrayList<>(AdColony.sListeners)) {
			listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
		}
	}
}
