/*
 * Builds the two map screens and the point screen under Robolectric, then checks what they show
 * and what they start. setUp fills DataFetcher's static lists with cameras and with reports
 * fetched while FileServer serves the bundled data folder, so every test has both lists. checkMap
 * is shared by both maps: it checks zoom and overlays, draws once, then taps each point and
 * expects a PointActivity intent carrying that point's fields. The point tests cover the slide
 * animations, the delayed finish on back, and which image an image name picks.
 */
package rs.ralvorio.android.kamere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rs.ralvorio.android.kamere.data.DataFetcher;
import rs.ralvorio.android.kamere.data.Point;
import stubserver.FileServer;

/**
 * The cameras map, the reports map and the point screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
	
	@Before
	public void setUp() throws Exception {
		DataFetcher.cameras = null;
		DataFetcher.roadReport = null;
		// Cameras load with no server running, so only the report fetch needs FileServer. The
		// server is stopped once the lists are filled, because no test needs it afterwards.
		DataFetcher.initCameras(RuntimeEnvironment.getApplication());
		FileServer server = new FileServer(FileServer.DATA).start();
		DataFetcher.initReport(RuntimeEnvironment.getApplication());
		server.stop();
	}
	
	/**
	 * Turns the string coordinates into microdegrees, truncating toward zero, so the tap lookup's
	 * exact match can find the item. For example, lat 44.8125 gives 44812500.
	 */
	private static GeoPoint pointOf(Point p) {
		return new GeoPoint((int) (Double.parseDouble(p.getLat()) * 1E6), (int) (Double.parseDouble(p.getLng()) * 1E6));
	}
	
	/**
	 * Checks the map of an activity against its points and taps each of them; returns the map.
	 */
	private MapView checkMap(Activity activity, List<Point> points) {
		MapView map = (MapView) activity.findViewById(R.id.mapview);
		assertEquals(15, map.getZoomLevel());
		// The order of the overlays is fixed. Index 0 must be the location overlay, and index 1 is
		// cast to ItemizedOverlay below, so reordering the overlays breaks this cast.
		assertEquals(2, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof MyLocationOverlay);
		ItemizedOverlay<?> items = (ItemizedOverlay<?>) map.getOverlays().get(1);
		assertEquals(points.size(), items.size());
		
		// drawing the map runs the overlays' own draw
		map.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		
		// Each tap's intent is read straight after the tap, so a tap that starts nothing fails on
		// a null intent.
		for (int i = points.size() - 1; i >= 0; i--) {
			assertTrue(items.onTap(pointOf(points.get(i)), map));
			Intent point = shadowOf(activity).getNextStartedActivity();
			assertEquals(PointActivity.class.getName(), point.getComponent().getClassName());
			assertEquals(points.get(i).getTitle(), point.getStringExtra("title"));
			assertEquals(points.get(i).getDescription(), point.getStringExtra("description"));
			assertEquals(points.get(i).getImage(), point.getStringExtra("image"));
		}
		// (1, 1) in microdegrees matches no item, so onTap must fall through to false.
		assertFalse(items.onTap(new GeoPoint(1, 1), map));
		return map;
	}
	
	@Test
	public void camerasMapShowsEveryCameraAndFollowsLocation() {
		ActivityController<CamerasMapActivity> controller = Robolectric.buildActivity(CamerasMapActivity.class).setup();
		MapView map = checkMap(controller.get(), DataFetcher.cameras);
		
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// While the screen is paused, a location update must leave the map at its initial centre
		// of 0, 0. After resume and a looper idle, the same fix must centre it at 44812500,
		// 20461200.
		controller.pause();
		shadowOf(lm).simulateLocation(location(44.8125, 20.4612));
		assertEquals(new GeoPoint(0, 0), map.getMapCenter());
		controller.resume();
		shadowOf(lm).simulateLocation(location(44.8125, 20.4612));
		// Idling the main looper delivers the queued location callback before the centre is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new GeoPoint(44812500, 20461200), map.getMapCenter());
	}
	
	private static Location location(double lat, double lng) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}
	
	@Test
	public void reportsMapShowsEveryReport() {
		// The bundled report data holds six entries, so the reports map must show six items.
		assertEquals(6, DataFetcher.roadReport.size());
		checkMap(Robolectric.buildActivity(ReportsMapActivity.class).setup().get(), DataFetcher.roadReport);
	}
	
	/**
	 * Runs only onCreate, so a test can inspect the screen before start and resume. The extras
	 * carry the fields that checkMap expects a tap to send.
	 */
	private ActivityController<PointActivity> createPoint(String image) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointActivity.class);
		intent.putExtra("title", "Naslov");
		intent.putExtra("description", "Opis");
		intent.putExtra("image", image);
		return Robolectric.buildActivity(PointActivity.class, intent).create();
	}
	
	/**
	 * Runs the full lifecycle up to visible, for tests that need only the finished screen.
	 */
	private PointActivity openPoint(String image) {
		return createPoint(image).start().resume().visible().get();
	}
	
	/**
	 * Reads back which drawable resource the ImageView was set from, through the shadow's
	 * createdFromResId.
	 */
	private int imageOf(PointActivity point) {
		return shadowOf(((ImageView) point.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void pointScreenShowsThePointAndSlidesOutOnBack() throws Exception {
		// The slide-in animation is captured right after create, so the back press can later be
		// shown to install a different animation object.
		ActivityController<PointActivity> controller = createPoint("radovi");
		PointActivity point = controller.get();
		View holder = point.findViewById(R.id.point_info_holder);
		Animation slideIn = holder.getAnimation();
		assertTrue(slideIn instanceof TranslateAnimation);
		controller.start().resume().visible();
		assertEquals("Naslov", ((TextView) point.findViewById(R.id.title)).getText().toString());
		assertEquals("Opis", ((TextView) point.findViewById(R.id.description)).getText().toString());
		// The image name radovi picks radovi_big.
		assertEquals(R.drawable.radovi_big, imageOf(point));
		
		long back = System.currentTimeMillis();
		// Back must not finish at once. It swaps in a new TranslateAnimation that slides the panel
		// out, and the finish comes later.
		point.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(point.isFinishing());
		assertTrue(holder.getAnimation() instanceof TranslateAnimation);
		assertNotSame(slideIn, holder.getAnimation());
		// Polls in real time, idling the main looper every 50 ms for at most 5 s, until the
		// delayed finish runs. The finish must come no sooner than 400 ms after the back press.
		while (!point.isFinishing() && System.currentTimeMillis() - back < 5000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(point.isFinishing());
		assertTrue(System.currentTimeMillis() - back >= 400);
	}
	
	@Test
	public void pointImageFollowsTheImageName() {
		// Each name maps to its _big drawable, with the hyphen in zabrana-teretna becoming an
		// underscore. A name with no drawable of its own, like kamera, falls back to null_slika.
		String[] names = {"odron", "opasnost", "zabrana-teretna", "zabrana", "info", "kamera"};
		int[] images = {R.drawable.odron_big, R.drawable.opasnost_big, R.drawable.zabrana_teretna_big,
				R.drawable.zabrana_big, R.drawable.info_big, R.drawable.null_slika};
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], images[i], imageOf(openPoint(names[i])));
	}
}
