/*
 * Stand-in for Google Analytics in Play services (not served here): hits go to the log, not to a
 * server.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each hit, with the current screen name, to the log under the tag "Tracker".
 */
public class Tracker {
	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(hit);
		sent.put("screen", mScreenName);
		Log.i("Tracker", mTrackingId + " " + sent);
	}
}
