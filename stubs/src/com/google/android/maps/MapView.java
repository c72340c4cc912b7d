package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps v1, which no registry serves: no map tiles, only the zoom, the centre
 * and the overlays, drawn in list order.
 */
public class MapView extends ViewGroup {
	
	int zoomLevel = 1;
	GeoPoint center = new GeoPoint(0, 0);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public List<Overlay> getOverlays() {
		return overlays;
	}
	
	public MapController getController() {
		return controller;
	}
	
	public void setBuiltInZoomControls(boolean on) {
	}
	
	public int getZoomLevel() {
		return zoomLevel;
	}
	
	public GeoPoint getMapCenter() {
		return center;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Overlays get only the non-shadow pass here, while Maps v1 first calls draw with shadow
		// true.
		super.dispatchDraw(canvas);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
