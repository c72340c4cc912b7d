package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps v1, which no registry serves: an overlay of items that populate()
 * reads through size() and createItem(int); a tap on an item's point reaches onTap(int).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	
	private final List<Item> populated = new ArrayList<Item>();
	
	/**
	 * The marker is ignored here, while Google Maps draws items with it.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}
	
	protected abstract Item createItem(int i);
	
	public abstract int size();
	
	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++)
			populated.add(createItem(i));
	}
	
	/**
	 * Sets the bounds so that the bottom centre of the marker sits on the point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		for (int i = 0; i < populated.size(); i++)
			if (populated.get(i).getPoint().equals(p))
				return onTap(i);
		return false;
	}
	
	protected boolean onTap(int index) {
		return false;
	}
}
