package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Stand-in for Google Maps v1, which no registry serves: follows the LocationManager's fixes
 * while enabled and runs the first-fix task once a fix is there.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	
	private final LocationManager locationManager;
	private GeoPoint myLocation;
	private Runnable firstFix;
	
	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public boolean enableMyLocation() {
		boolean enabled = false;
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, 0, 0, this);
			enabled = true;
		}
		return enabled;
	}
	
	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}
	
	public boolean enableCompass() {
		return false;
	}
	
	public GeoPoint getMyLocation() {
		return myLocation;
	}
	
	/**
	 * Only one pending task is kept, so a second call before a fix replaces the first, while Maps
	 * v1 queues them.
	 */
	public boolean runOnFirstFix(Runnable runnable) {
		if (myLocation != null) {
			runnable.run();
			return true;
		}
		firstFix = runnable;
		return false;
	}
	
	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		if (firstFix != null) {
			Runnable runnable = firstFix;
			firstFix = null;
			runnable.run();
		}
	}
	
	public void onProviderDisabled(String provider) {
	}
	
	public void onProviderEnabled(String provider) {
	}
	
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
