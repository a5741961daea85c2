/*
 * Stand-in for Google Analytics in Play services (not served here): hits go to the log, not to a
 * server.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;
	private final Logger mLogger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Logger getLogger() {
		return mLogger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * A tracker configured by an XML resource; the resource's id names it here.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker("xml:" + configResId);
	}
}
