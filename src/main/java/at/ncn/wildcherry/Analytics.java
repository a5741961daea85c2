/*
 * Application class that installs MultiDex before other startup work and hands out Google
 * Analytics trackers, one per TrackerName. Each tracker is created on first request and then
 * cached in a map for the life of the process; Rate reaches it by casting getApplication().
 */
package at.ncn.wildcherry;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Analytics extends MultiDexApplication {
	public static int GENERAL_TRACKER = 0;

	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
	}

	private static final String PROPERTY_ID = "UA-00000000-0";

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs in attachBaseContext so the secondary dex files are loaded before
		// onCreate and before any class in them is used.
		MultiDex.install(this);
	}

	/**
	 * synchronized guards the check-then-put on the plain HashMap, so concurrent callers asking
	 * for the same name get one shared Tracker. APP_TRACKER is built from the property id,
	 * GLOBAL_TRACKER from its XML resource, and any other name falls through to the ecommerce XML.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			analytics.getLogger().setLogLevel(
					com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);

			Tracker tracker;

			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(R.xml.global_tracker);
			} else {
				tracker = analytics.newTracker(R.xml.ecommerce_tracker);
			}

			tracker.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
}
