/*
 * Stand-in for the AdColony SDK (an ad service, not served here): plays nothing; a shown video
 * counts as watched to the end.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	static boolean sConfigured;
	static final List<AdColonyV4VCListener> sListeners = new ArrayList<>();

	public static void configure(Activity activity, String options, String appId, String... zoneIds) {
		sConfigured = true;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		sListeners.add(listener);
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
		sListeners.remove(listener);
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
