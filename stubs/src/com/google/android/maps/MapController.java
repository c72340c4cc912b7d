package com.google.android.maps;

/**
 * Stand-in for Google Maps v1, which no registry serves: sets the zoom and the centre of its
 * MapView.
 */
public class MapController {
	
	private final MapView mapView;
	
	MapController(MapView mapView) {
		this.mapView = mapView;
	}
	
	/**
	 * Unlike Maps v1, the level is not clamped.
	 */
	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		return zoomLevel;
	}
	
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
