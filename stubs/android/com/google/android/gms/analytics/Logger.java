/*
 * Stand-in for Google Analytics in Play services (not served here): hits go to the log, not to a
 * server.
 */
package com.google.android.gms.analytics;

public class Logger {
	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	public void setLogLevel(int level) {
	}
}
