/*
 * Stand-in for Google Play Games services (not served here): a sign-in service and its
 * leaderboards, kept on the device.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean mConnected;

	public void connect() {
		mConnected = true;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
