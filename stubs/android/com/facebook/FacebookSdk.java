/*
 * Stand-in for the Facebook SDK (an analytics service, not served here): records nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
