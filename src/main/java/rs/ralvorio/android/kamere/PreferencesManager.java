/*
 * Static accessors over the app's default SharedPreferences, used for refresh time, radius, GPS
 * use, Wi-Fi-only mode and notification, sound and vibration switches. Getters fall back to fixed
 * defaults when a key is unset. Setters write a single boolean and commit it at once.
 */
package rs.ralvorio.android.kamere;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public  class PreferencesManager {

	
	/**
	 * Stored as a string, so a missing key gives 0. A value that is not a number throws
	 * NumberFormatException.
	 */
	public static long getRefreshTime(Context con) {
		return Long
				.parseLong(PreferenceManager.getDefaultSharedPreferences(con)
						.getString("refresh_time", "0"));
	}

	/**
	 * Also parsed from a string, with a default of 0.2 when the key is unset.
	 */
	public static double getRadius(Context con) {
		return Double
				.parseDouble(PreferenceManager.getDefaultSharedPreferences(con)
						.getString("radius", "0.2"));
	}

	public static boolean getUseGps(Context con) {
		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"use_gps", false);
	}

	public static boolean getWifiOnly(Context con) {
		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"wifi_only", false);
	}
	
	public static boolean getIsNotificationEnabled(Context con){
		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"notif_enable", false);
	}
	
	/**
	 * commit writes synchronously, so a get right after this call sees true.
	 * setNotificationDisabled writes the same key.
	 */
	public static void setNotificationEnabled(Context con) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("notif_enable", true);//setting the notification_enable as true
        editor.commit();
	}
	
	public static boolean getIsSoundEnabled(Context con){
		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"sound_enable", false);
	}
	
	public static void setSoundEnabled(Context con) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sound_enable", true);
        editor.commit();
	}
	
	public static boolean getIsVibrationEnabled(Context con){
		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"vibration_enable", false);
	}
	
	public static void setVibrateEnabled(Context con) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("vibration_enable", true);
        editor.commit();
	}
	
	public static void setNotificationDisabled(Context con) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("notif_enable", false);
        editor.commit();
	}
}
