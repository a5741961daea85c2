/*
 * Stand-in for the Vungle SDK (an ad service, not served here): plays nothing; a played ad counts
 * as viewed to the end.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ad at a time: init makes an ad playable, playAd plays it and uses it up.
 */
public class VunglePub {
	private static final VunglePub sInstance = new VunglePub();
	private EventListener[] mListeners = {};
	private boolean mPlayable;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		setPlayable(true);
	}

	public void setEventListeners(EventListener... listeners) {
		mListeners = listeners;
	}

	public void removeEventListeners(EventListener... listeners) {
		List<EventListener> kept = new ArrayList<>(Arrays.asList(mListeners));
		kept.removeAll(Arrays.asList(listeners));
		mListeners = kept.toArray(new EventListener[0]);
	}

	public boolean isAdPlayable() {
		return mPlayable;
	}

	public void playAd(AdConfig config) {
		if (!mPlayable) {
			for (EventListener listener : mListeners) {
				listener.onAdUnavailable("no ad loaded");
			}
			return;
		}
		setPlayable(false);
		for (EventListener listener : mListeners) {
			listener.onAdStart();
			listener.onVideoView(true, 0, 0);
			listener.onAdEnd(config.isIncentivized(), false);
		}
	}

	private void setPlayable(boolean playable) {
		mPlayable = playable;
		for (EventListener listener : mListeners) {
			listener.onAdPlayableChanged(playable);
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
