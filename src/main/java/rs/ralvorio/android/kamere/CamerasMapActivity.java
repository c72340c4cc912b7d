/*
 * Shows a map centred by animation on the user's first location fix, with a compass and the user's
 * own position, plus one pushpin for each entry in DataFetcher.cameras. onCreate adds the
 * own-location overlay first and the camera overlay second. Tapping a pin opens PointActivity with
 * that camera's details. onPause and onResume switch location updates off and on, and onStart and
 * onStop open and close an analytics session. Each coordinate is turned from decimal degrees into
 * whole microdegrees for GeoPoint.
 */
package rs.ralvorio.android.kamere;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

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

public class CamerasMapActivity extends MapActivity{
	public LocationManager loc;
	MapView mapView;									// this is the map it self
	private MapController mapController;
	private LocationListener locationListener;			// this listener listens changes in location of user
	private MyLocationOverlay selfLocation;				// user location

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camerasmap_layout);
        
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        // Zoom 15 is applied before any fix arrives, so the first animateTo keeps this level.
        mapController.setZoom(15);
        
        /*
         * Get user location and add it to map
        */      
        List<Overlay> list = mapView.getOverlays();
        selfLocation = new MyLocationOverlay(this, mapView);
        selfLocation.enableMyLocation();
        selfLocation.enableCompass();
        
        // The runnable runs once, when the overlay gets its first position, so the map moves to
        // the user only after a location exists.
        selfLocation.runOnFirstFix(new Runnable() {
            public void run() {
            	mapController.animateTo(selfLocation.getMyLocation());
            }
        });
        
		list.add(selfLocation);
		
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

    
	/*
	 * Method getMyLocation returns GeoPoint user local location
	 */
	private GeoPoint getMyLocation() {
		
		String provider;
		
		// The network provider is used unless the use_gps preference is true.
		if(!PreferencesManager.getUseGps(this.getApplicationContext())){
			
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			provider = LocationManager.GPS_PROVIDER;
		}
		
		loc = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Location location = loc.getLastKnownLocation(provider);
		
		// Scaling by 1E6 and then taking intValue truncates to microdegrees, e.g. 44.81764 degrees
		// becomes 44817640.
		Double lat = location.getLatitude() * 1E6;
		Double lng = location.getLongitude() * 1E6;
		GeoPoint center = new GeoPoint(lat.intValue(), lng.intValue());
		
		return center;
	}
	
	private void setObjectsPoi(List<Overlay> list) {
		
		MyItemizedOverlay itemizedOverlay = new MyItemizedOverlay(getResources().getDrawable(R.drawable.pushpin));
		
		// Pins are added in list order, so item i of the overlay is camera i; onTap depends on
		// this.
		for (Point p: DataFetcher.cameras)
		{
				
				// Latitude and longitude are stored as strings and parsed here, e.g. "20.4633"
				// gives 20463300 microdegrees.
				Double lat = Double.parseDouble(p.getLat()) * 1E6;
				Double lng = Double.parseDouble(p.getLng()) * 1E6; 
				
				OverlayItem overlayItem = new OverlayItem(new GeoPoint(lat.intValue(), lng.intValue()), "My Location", null);
				
				itemizedOverlay.addItem(overlayItem);
		
		}
		
		list.add(itemizedOverlay);
			
	}
	
	private void getListener() {
		// This listener listens changes in user location.
		
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

		};

	}
	
	/*
	 * class MyItemizedOverlay makes custom map overlays of points of interest
	 */
	class MyItemizedOverlay extends ItemizedOverlay {
		
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker;
	 
			public MyItemizedOverlay(Drawable defaultMarker) {
				super(defaultMarker);
				this.marker = defaultMarker;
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
			public void draw(android.graphics.Canvas canvas, MapView mapView,
					boolean shadow) {
				super.draw(canvas, mapView, shadow);
					      
				// Sets the marker bounds so the bottom centre of the pushpin sits on the
				// coordinate.
				boundCenterBottom(marker);
			}
			
	        public void addItem(OverlayItem item) {
	            items.add(item);
	            // populate must follow each add, or the base class would not see the new item.
	            populate();
	        }
	        
	        @Override
	        protected boolean onTap(int index) {
	          // The tapped index selects the camera by position in DataFetcher.cameras, matching
	          // the order in which setObjectsPoi added the pins.
	          FlurryAgent.logEvent("CamerasMapActivity - tap on camera POI: " +DataFetcher.cameras.get(index).getTitle());
	          Intent i = new Intent(CamerasMapActivity.this, PointActivity.class);
	          i.putExtra("title", DataFetcher.cameras.get(index).getTitle());
	          i.putExtra("description", DataFetcher.cameras.get(index).getDescription());
	          i.putExtra("image", DataFetcher.cameras.get(index).getImage());
	          startActivity(i);
	          
	          return true;
	        }

	}
	
	


}
