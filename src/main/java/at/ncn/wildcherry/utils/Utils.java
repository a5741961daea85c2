/*
 * Wraps the app's default SharedPreferences with one setter and getter per value type, chosen by
 * overload from the value's type. Each call looks up the preferences again rather than caching
 * them. All types share one key space, and SharedPreferences throws ClassCastException if a key is
 * read as a different type than it was written.
 */
package at.ncn.wildcherry.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class Utils {
	private Context mContext;

	public Utils(Context context) {
		mContext = context;
	}
	
	public void setPreference(String key, String value) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString(key, value);

		// commit writes to disk synchronously on the calling thread. Its boolean result is
		// dropped, so a failed write goes unnoticed here.
		editor.commit();
	}	
	
	public String getPreference(String key, String defVal) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		return app_preferences.getString(key, defVal);
	}
	
	public void setPreference(String key, int value) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putInt(key, value);

		editor.commit();
	}

	public void setLongPreference(String key, long value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = pref.edit();

		editor.putLong(key, value);

		editor.commit();
	}
	/**
	 * Returns defVal only when the key is absent. A stored 0 comes back as 0, which is why
	 * Session.getBet maps 0 to 1 itself.
	 */
	public int getPreference(String key, int defVal) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		return app_preferences.getInt(key, defVal);
	}
	public long getLongPreference(String key, long defVal) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		return pref.getLong(key, defVal);
	}
	public void setPreference(String key, boolean value) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putBoolean(key, value);

		editor.commit();
	}	
	
	public boolean getPreference(String key, boolean defVal) {
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		return app_preferences.getBoolean(key, defVal);
	}	
	
	/**
	 * getDeviceId requires the phone-state permission, and without it the platform throws
	 * SecurityException.
	 */
	public String getIMEINo() {		
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		
		return imei;
	}
}
