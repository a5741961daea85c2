/*
 * Stand-in for the AdColony SDK (an ad service, not served here): plays nothing; a shown video
 * counts as watched to the end.
 */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
