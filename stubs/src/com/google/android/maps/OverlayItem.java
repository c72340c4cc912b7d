package com.google.android.maps;

/**
 * Stand-in for Google Maps v1, which no registry serves: a point of an ItemizedOverlay; the title
 * and snippet are not shown.
 */
public class OverlayItem {
	
	private final GeoPoint point;
	
	/**
	 * Title and snippet are dropped here.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}
	
	public GeoPoint getPoint() {
		return point;
	}
}
