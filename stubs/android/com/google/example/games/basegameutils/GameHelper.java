/*
 * Stand-in for BaseGameUtils, the Play Games sign-in helper (not served here): sign-in succeeds when
 * the device holds a Google account.
 */
package com.google.example.games.basegameutils;

import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity mActivity;
	private final GoogleApiClient mClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private int mMaxAutoSignInAttempts = 3;
	private int mAutoSignInAttempts;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public void setMaxAutoSignInAttempts(int max) {
		mMaxAutoSignInAttempts = max;
	}

	/**
	 * An automatic sign-in when the activity starts, while attempts are left.
	 */
	void onStart() {
		if (!mClient.isConnected() && mAutoSignInAttempts < mMaxAutoSignInAttempts) {
			mAutoSignInAttempts++;
			signIn();
		}
	}

	public void beginUserInitiatedSignIn() {
		signIn();
	}

	private void signIn() {
		if (AccountManager.get(mActivity).getAccountsByType("com.google").length > 0) {
			mClient.connect();
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}
}
