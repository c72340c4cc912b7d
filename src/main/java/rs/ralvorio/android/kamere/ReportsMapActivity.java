/*
 * Shows the road reports in DataFetcher.roadReport as tappable markers on a Google map, together
 * with the device's own position and compass. onCreate first sorts the shared report list into
 * per-category lists by substrings of each point's image name. It then sets the map to zoom 15,
 * adds a location overlay that pans to the first fix, and adds one overlay that holds every report
 * with the default marker. A tap on a marker looks up the report at the same index in
 * DataFetcher.roadReport and opens PointActivity with its title, description and image. Location
 * updates are turned off in onPause and back on in onResume.
 */
package rs.ralvorio.android.kamere;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import rs.ralvorio.android.kamere.data.DataFetcher;
import rs.ralvorio.android.kamere.data.Point;

public class ReportsMapActivity extends MapActivity{

	/**
	 * Per-category subsets of the road reports, filled in onCreate by matching substrings of each
	 * point's image name.
	 */
	private ArrayList<Point> odroni;
	private ArrayList<Point> info;
	private ArrayList<Point> radovi;
	private ArrayList<Point> zabranaTeretni;
	private ArrayList<Point> zabrana;
	private ArrayList<Point> carina;
	private ArrayList<Point> opasnost;
	MapView mapView;
	private MapController mapController;
    /**
     * Draws the device position and compass; enabled in onCreate and onResume and disabled in
     * onPause, so location updates stop while the activity is in the background.
     */
    private MyLocationOverlay selfLocation;
    public LocationManager loc;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camerasmap_layout);
		
		// The lists are created fresh on each onCreate, so a recreated activity starts them empty
		// before re-sorting the shared reports.
		this.odroni = new ArrayList<Point>();
		this.info = new ArrayList<Point>();
		this.radovi = new ArrayList<Point>();
		this.zabranaTeretni = new ArrayList<Point>();
		this.zabrana = new ArrayList<Point>();
		this.carina = new ArrayList<Point>();
		this.opasnost = new ArrayList<Point>();
		
		// The first matching substring wins, so the order of checks matters: an image named
		// "zabrana-teretni.png" also contains "zabrana" and would land in zabrana if the more
		// specific check came second. Points that match none of the five names go into no list.
		for (Point p : DataFetcher.roadReport) {
			if (p.getImage().contains("odron")) {
				this.odroni.add(p);
			} else if (p.getImage().contains("info")) {
				this.info.add(p);
			} else if (p.getImage().contains("radovi")) {
				this.radovi.add(p);
			} else if (p.getImage().contains("zabrana-teretni")) {
				this.zabranaTeretni.add(p);
			} else if (p.getImage().contains("zabrana")) {
				this.zabrana.add(p);
			}
		}
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(15);
		List<Overlay> list = mapView.getOverlays();
		// Kept in a field because the first-fix callback and the pause and resume handlers reach
		// it later.
		selfLocation = new MyLocationOverlay(ReportsMapActivity.this, mapView);

		selfLocation.enableMyLocation();
		selfLocation.enableCompass();
		// Runs once, when the first location fix arrives, and pans the map there; the map is not
		// re-centred on the user before that.
		selfLocation.runOnFirstFix(new Runnable() {

			@Override
			public void run() {
				mapController.animateTo(selfLocation.getMyLocation());
			}
		});
		// Added before the reports overlay, so report markers are drawn on top of the position
		// marker.
		list.add(selfLocation);
		
		//set road reports
		setObjectsPoi(list);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, KamereActivity.FLURRY_KEY);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		selfLocation.disableMyLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		selfLocation.enableMyLocation();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Builds a GeoPoint from the last known fix of the provider picked in preferences: network
	 * when GPS use is off, GPS otherwise. Degrees are scaled by 1E6 and truncated to int
	 * microdegrees, so 45.25 becomes 45250000.
	 */
	private GeoPoint getMyLocation() {
		
		String strLocationProvider;
		
		if (!PreferencesManager.getUseGps(getApplicationContext())) {
			strLocationProvider = LocationManager.NETWORK_PROVIDER;
		} else {
			strLocationProvider = LocationManager.GPS_PROVIDER;
		}
		
		// Stores the service in the public field loc, replacing any earlier value on each call.
		loc = (LocationManager)getSystemService(LOCATION_SERVICE);
		
		Location location = loc.getLastKnownLocation(strLocationProvider);
 		
		Double lat, lng;
		lat = location.getLatitude() * 1E6;
		lng = location.getLongitude() * 1E6;
		GeoPoint center = new GeoPoint(lat.intValue(), lng.intValue());
		
		return center;
	}
	
	/**
	 * Every report goes into one DefaultItemizedOverlay in the order of DataFetcher.roadReport.
	 * onTap relies on that order, because item index i is read back as roadReport.get(i).
	 */
	private void setObjectsPoi(List<Overlay> list)
	{
		DefaultItemizedOverlay itemizedoverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.report_default));
		
		for (Point point : DataFetcher.roadReport)
		{
			Double lat, lng;
			// The coordinates arrive as decimal-degree strings. parseDouble throws
			// NumberFormatException on a malformed value, which aborts onCreate. Scaling by 1E6
			// gives microdegrees, so "20.5" becomes 20500000.
			lat = Double.parseDouble(point.getLat()) * 1E6;
			lng = Double.parseDouble(point.getLng()) * 1E6;
			// Every item gets the same title and no snippet; the tap handler reads the report text
			// from DataFetcher instead.
			OverlayItem overlayitem = new OverlayItem(new GeoPoint(lat.intValue(),lng.intValue()), "My Location", null);
			itemizedoverlay.addItem(overlayitem);
		}
		
		list.add(itemizedoverlay);
	}
	
	/**
	 * The base ItemizedOverlay reads markers through size() and createItem() each time populate()
	 * runs, so items must change only through addItem, which re-populates.
	 */
	class DefaultItemizedOverlay extends ItemizedOverlay {
	
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public DefaultItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			// Kept so draw() can anchor the same drawable again.
			marker = defaultMarker; 
			// populated even with no reports, so the overlay can be drawn
			populate();
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                // Sets the drawable's bounds so that its bottom centre sits on the map point.
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			// Calling populate() after each add makes the base class rebuild its item cache, so
			// loading n reports rebuilds it n times.
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			FlurryAgent.logEvent("ReportsMapActivity - tap on event POI");
			Intent inte = new Intent(ReportsMapActivity.this, PointActivity.class);
			inte.putExtra("title", DataFetcher.roadReport.get(index).getTitle());
			inte.putExtra("description", DataFetcher.roadReport.get(index).getDescription());
			inte.putExtra("image", DataFetcher.roadReport.get(index).getImage());
			startActivity(inte);
			// Returning true marks the tap as handled, so the map does not process it further.
			return true;
		}
	}
	
	/**
	 * Same item storage and re-populating addItem as DefaultItemizedOverlay; a tap only writes the
	 * index to the debug log.
	 */
	class OdroniItemizedOverlay extends ItemizedOverlay {
		
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public OdroniItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			marker = defaultMarker;
			
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			Log.d("d", "odroni" + index);
			return true;
		}
	}
	
	/**
	 * Same item storage as DefaultItemizedOverlay; a tap is consumed with no further action.
	 */
	class InfoItemizedOverlay extends ItemizedOverlay {
		
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public InfoItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			marker = defaultMarker;
			
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			return true;
		}
	}
	
	/**
	 * Same item storage as DefaultItemizedOverlay; a tap is consumed with no further action.
	 */
	class RadoviItemizedOverlay extends ItemizedOverlay {
		
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public RadoviItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			marker = defaultMarker;
			
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			return true;
		}
	}
	
	/**
	 * Same item storage as DefaultItemizedOverlay; a tap is consumed with no further action.
	 */
	class ZabranaTeretniItemizedOverlay extends ItemizedOverlay {
		
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public ZabranaTeretniItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			marker = defaultMarker;
			
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			return true;
		}
	}
	
	/**
	 * Same item storage as DefaultItemizedOverlay; a tap is consumed with no further action.
	 */
	class ZabranaItemizedOverlay extends ItemizedOverlay {
		
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
			
		public ZabranaItemizedOverlay(Drawable defaultMarker) {
			super(defaultMarker);
			marker = defaultMarker;
			
		}
			
		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}
			
		@Override
		public int size() {
			return items.size();
		}
			
		@Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                super.draw(canvas, mapView, shadow);               
                boundCenterBottom(marker);
        }
		
		public void addItem(OverlayItem item){
			items.add(item);
			populate();
		}
		
		@Override
		protected boolean onTap(int index) {
			return true;
		}
	}
}
