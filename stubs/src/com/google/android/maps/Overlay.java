package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Stand-in for Google Maps v1, which no registry serves: a layer drawn over the map that may
 * take taps.
 */
public abstract class Overlay {
	
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
	
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
