package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for Google Maps v1, which no registry serves: the activity that holds a MapView.
 */
public abstract class MapActivity extends Activity {
	
	protected abstract boolean isRouteDisplayed();
}
