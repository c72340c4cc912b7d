package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent, which can't be had here: it sends nothing and only
 * writes each call to the log under the tag "FlurryAgent".
 */
public final class FlurryAgent {
	
	private static final String TAG = "FlurryAgent";
	
	/**
	 * The key is ignored here, while real Flurry ties the session to it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
	}
	
	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}
	
	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent " + eventId);
	}
}
