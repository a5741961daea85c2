/*
 * Stand-in for Google Play services ads (not served here): serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Serves an interstitial as soon as it is asked for: the listener hears onAdLoaded on the main
 * looper, and show() opens the ad screen for the ad unit.
 */
public class InterstitialAd {
	public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		mContext.startActivity(new Intent(ACTION_SHOW).putExtra("adUnitId", mAdUnitId));
	}
}
