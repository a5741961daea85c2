/*
 * Stand-in for the Vungle SDK (an ad service, not served here): plays nothing; a played ad counts
 * as viewed to the end.
 */
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onAdPlayableChanged(boolean isAdPlayable);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
