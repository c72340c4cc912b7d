/*
 * Drives KamereActivity under Robolectric. The tests click its buttons and menu items, then check
 * which activity each one starts, which toast it shows and what the opened screens contain.
 * Helpers read back the started intent, and another collects every visible text on a screen. The
 * last tests check the Flurry log lines and the defaults and setters of PreferencesManager.
 */
package rs.ralvorio.android.kamere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rs.ralvorio.android.kamere.data.DataFetcher;
import rs.ralvorio.android.kamere.data.Point;

/**
 * The home screen's buttons and menu, the screens they open, the settings and the Flurry sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class KamereActivityTest {
	
	private KamereActivity home;
	
	@Before
	public void setUp() {
		// The DataFetcher lists are static and outlive a test. Clearing them gives every test a
		// home screen with no data loaded, and whether they are null decides if a map button opens
		// its map or only shows a toast.
		DataFetcher.cameras = null;
		DataFetcher.roadReport = null;
		home = Robolectric.buildActivity(KamereActivity.class).setup().get();
	}
	
	/**
	 * Clicks a view by id and returns the class name of the activity that click started, or null
	 * when it started none. The intent is consumed, so the next call does not see it again.
	 */
	private String clickAndGetStarted(int button) {
		home.findViewById(button).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}
	
	@Test
	public void buttonsOpenTheirScreens() {
		// Cameras are loaded through DataFetcher, while the reports get only an empty list. An
		// empty but non-null list is enough for the reports button to open its map.
		DataFetcher.initCameras(home);
		DataFetcher.roadReport = new ArrayList<Point>();
		assertEquals(CamerasMapActivity.class.getName(), clickAndGetStarted(R.id.policeCameras));
		assertEquals(ReportsMapActivity.class.getName(), clickAndGetStarted(R.id.amssReport));
		assertEquals(TicketsActivity.class.getName(), clickAndGetStarted(R.id.tickets));
		
		TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class).setup().get();
		assertTrue(textsOf(tickets).contains(tickets.getString(R.string.tickets_title)));
	}
	
	@Test
	public void mapButtonsWithoutDataShowToast() {
		// With both lists null, each map button starts nothing and shows the same toast.
		// ShadowToast.reset between the clicks makes sure the second toast really comes from the
		// second button.
		assertEquals(null, clickAndGetStarted(R.id.policeCameras));
		assertEquals("Podaci nisu dostupni!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertEquals(null, clickAndGetStarted(R.id.amssReport));
		assertEquals("Podaci nisu dostupni!", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void osmatracOpensMarketWhenMissingAndTheAppWhenInstalled() {
		// No such package is registered yet, so the click falls back to a toast and a market
		// intent.
		home.findViewById(R.id.osmatrac).performClick();
		assertEquals("Preuzmite aplikaciju Osmatrač sa marketa!", ShadowToast.getTextOfLatestToast());
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=rs.ailic.osmatrac", market.getDataString());
		
		// Registering the activity with a MAIN/LAUNCHER filter makes the package manager report
		// the app as launchable. The second click must then start that exact component.
		ComponentName osmatrac = new ComponentName("rs.ailic.osmatrac", "rs.ailic.osmatrac.Main");
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(osmatrac);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(osmatrac, launcher);
		
		home.findViewById(R.id.osmatrac).performClick();
		assertEquals("Startuje se aplikacija Osmatrač", ShadowToast.getTextOfLatestToast());
		assertEquals(osmatrac, shadowOf(home).getNextStartedActivity().getComponent());
	}
	
	@Test
	public void menuOpensItsScreens() {
		// RoboMenu lets onCreateOptionsMenu run without a real window. Three items are expected,
		// with orders 1, 2 and 4, each with an icon.
		Menu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());
		String[] titles = {"O aplikaciji", "Pomoć", "Kraj"};
		int[] orders = {1, 2, 4};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle());
			assertEquals(orders[i], menu.getItem(i).getOrder());
			assertNotNull(menu.getItem(i).getIcon());
		}
		
		// Item ids map as 3 to About, 2 to Help and 1 to Preferences. An unknown id 7 must return
		// false and leave the screen alone, while id 0 is handled by finishing the home screen
		// rather than starting anything.
		assertEquals(AboutActivity.class.getName(), select(3));
		assertEquals(HelpActivity.class.getName(), select(2));
		assertEquals(PreferencesActivity.class.getName(), select(1));
		assertFalse(home.onOptionsItemSelected(new RoboMenuItem(7)));
		assertFalse(home.isFinishing());
		select(0);
		assertTrue(home.isFinishing());
		
		// Each secondary screen is then built on its own to check its content: the logo in About,
		// the word Osmatrač in Help and the vibration_enable preference.
		assertNotNull(Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.logo));
		assertTrue(textsOf(Robolectric.buildActivity(HelpActivity.class).setup().get()).contains("Osmatrač"));
		assertNotNull(Robolectric.buildActivity(PreferencesActivity.class).setup().get()
				.findPreference("vibration_enable"));
	}
	
	/**
	 * Sends a menu item with the given id and requires the activity to report it as handled.
	 * Returns the class name of the activity started, or null when none was started.
	 */
	private String select(int id) {
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(id)));
		Intent started = shadowOf(home).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}
	
	/**
	 * Joins the text of every TextView under the window's decor view, one per line, so a test can
	 * search a whole screen for a string.
	 */
	private static String textsOf(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}
	
	/**
	 * Walks depth-first in child order. A TextView adds its text and a newline, and a ViewGroup
	 * recurses into each of its children.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
	
	@Test
	public void everyScreenOpensAndEndsAFlurrySession() {
		// Clearing the log drops anything written while setUp built the home screen. The indexes
		// below then count only this test's calls: 0 is About's start, 1 its end after stop, and 2
		// the event from the Help item.
		ShadowLog.clear();
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		assertEquals("onStartSession AboutActivity", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		about.stop();
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
		
		// Id 2 opens Help, and handling it must log this event as the third FlurryAgent line.
		home.onOptionsItemSelected(new RoboMenuItem(2));
		assertEquals("logEvent Looking hor help", ShadowLog.getLogsForTag("FlurryAgent").get(2).msg);
	}
	
	@Test
	public void eachSetterIsReadBackByItsGetter() {
		Context context = RuntimeEnvironment.getApplication();
		// On fresh preferences the refresh time is 0, the radius 0.2 and every flag false. The
		// delta of 0 demands exactly 0.2.
		assertEquals(0, PreferencesManager.getRefreshTime(context));
		assertEquals(0.2, PreferencesManager.getRadius(context), 0);
		assertFalse(PreferencesManager.getUseGps(context));
		assertFalse(PreferencesManager.getWifiOnly(context));
		assertFalse(PreferencesManager.getIsNotificationEnabled(context));
		assertFalse(PreferencesManager.getIsSoundEnabled(context));
		assertFalse(PreferencesManager.getIsVibrationEnabled(context));
		
		// Each setter takes only the context and turns its flag on. setNotificationDisabled turns
		// the notification flag back off.
		PreferencesManager.setNotificationEnabled(context);
		PreferencesManager.setSoundEnabled(context);
		PreferencesManager.setVibrateEnabled(context);
		assertTrue(PreferencesManager.getIsNotificationEnabled(context));
		assertTrue(PreferencesManager.getIsSoundEnabled(context));
		assertTrue(PreferencesManager.getIsVibrationEnabled(context));
		PreferencesManager.setNotificationDisabled(context);
		assertFalse(PreferencesManager.getIsNotificationEnabled(context));
	}
}
