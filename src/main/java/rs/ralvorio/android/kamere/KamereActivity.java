/*
 * Home screen with four buttons: the camera map, the report map, a tickets screen, and a separate
 * app. That app is launched if it is installed; otherwise its market page is opened. An options
 * menu offers quit, help and about. FLURRY_KEY is public and static, and the other activities pass
 * it when they start their own analytics sessions.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import rs.ralvorio.android.kamere.data.DataFetcher;

public class KamereActivity extends Activity {

	/**
	 * Read by every activity's onStart when it opens an analytics session.
	 */
	public static String FLURRY_KEY = "YOUR_FLURRY_API_KEY"; 
	
	private static final int MENU_QUIT = 0;
	private static final int MENU_SETTINGS = 1;
	private static final int MENU_HELP = 2;
	private static final int MENU_ABOUT = 3;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_layout);
        
        // Buttons that directs a user to eAMSS maps 
    	Button startCamerasMap_btn = (Button) findViewById(R.id.policeCameras);
    	Button startReportsMap_btn = (Button) findViewById(R.id.amssReport);
    	Button startTickets_btn = (Button) findViewById(R.id.tickets);
    	Button startOsmatrac_btn = (Button) findViewById(R.id.osmatrac);
    	
    	startCamerasMap_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The map is opened only when the camera list is non-null, and initCameras runs
				// just before the map activity starts; otherwise a toast is shown and nothing
				// starts.
				if (DataFetcher.cameras != null) // Check is map data already downloaded 
	        	{
					DataFetcher.initCameras(getApplicationContext());
					Intent intent = new Intent(getApplicationContext(), CamerasMapActivity.class);
					startActivity(intent);
	        	} else {
	        		Toast.makeText(getApplicationContext(), "Podaci nisu dostupni!", Toast.LENGTH_LONG).show();
	        	}
				
			}
		});
    	
    	startReportsMap_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same guard as the camera button, but for roadReport, with initReport called
				// before ReportsMapActivity starts.
				if (DataFetcher.roadReport != null) // Check is map data already downloaded 
	        	{
					DataFetcher.initReport(getApplicationContext());
					Intent intent = new Intent(getApplicationContext(), ReportsMapActivity.class);
					startActivity(intent);
	        	} else {
	        		Toast.makeText(getApplicationContext(), "Podaci nisu dostupni!", Toast.LENGTH_LONG).show();
	        	}
				
			}
		});

    	startTickets_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(), TicketsActivity.class);
				startActivity(intent);
				
			}
		});

    	startOsmatrac_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent launchIntent;
			    PackageManager pm = getPackageManager();
			    launchIntent = pm.getLaunchIntentForPackage("rs.ailic.osmatrac");
			    // getLaunchIntentForPackage gives null when the package is not installed, and this
			    // branch then sends the user to the market page for it.
			    if (launchIntent == null)
			    {
			        Toast.makeText(getApplicationContext(), "Preuzmite aplikaciju Osmatrač sa marketa!", Toast.LENGTH_LONG).show();
			        launchIntent = new Intent(Intent.ACTION_VIEW);
			        launchIntent.setData(Uri.parse("market://details?id=rs.ailic.osmatrac"));  
			        startActivity(launchIntent);
			    } else {
			    	Toast.makeText(getApplicationContext(), "Startuje se aplikacija Osmatrač", Toast.LENGTH_LONG).show();
			    	// Fetches a fresh launch intent and adds the launcher category before starting
			    	// the installed app.
			    	launchIntent = pm.getLaunchIntentForPackage("rs.ailic.osmatrac");
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(launchIntent);
			    }
				
			}
		});

	}
	
	@Override
    public void onStart() {
      super.onStart();

      FlurryAgent.onStartSession(this, FLURRY_KEY);
    }
    
    @Override
    public void onStop() {
      super.onStop();

      FlurryAgent.onEndSession(getApplicationContext());
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The third argument is the display order, so the items appear as About (1), Help (2) and
		// Quit (4), whatever order they are added in.
		menu.add(Menu.NONE, MENU_QUIT, 4, "Kraj")
				.setIcon(R.drawable.exit_icon);
		menu.add(Menu.NONE, MENU_HELP, 2, "Pomoć").setIcon(
				R.drawable.help_icon);
		menu.add(Menu.NONE, MENU_ABOUT, 1, "O aplikaciji")
				.setIcon(R.drawable.about_icon);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case MENU_QUIT:
			FlurryAgent.logEvent("Quit throught menu - Kraj");
			finish();
			break;
		case MENU_SETTINGS:
			Intent settingsActivity = new Intent(getBaseContext(),
					PreferencesActivity.class);
			startActivity(settingsActivity);
			break;
		case MENU_HELP:
			FlurryAgent.logEvent("Looking hor help");
			Intent helpActivity = new Intent(getBaseContext(),
					HelpActivity.class);
			startActivity(helpActivity);
			break;
		case MENU_ABOUT:
			FlurryAgent.logEvent("Reading about");
			Intent aboutActivity = new Intent(getBaseContext(),
					AboutActivity.class);
			startActivity(aboutActivity);
			break;
		default:
			// Returning false for unknown ids leaves those items to default handling.
			result = false;
			break;
		}
		return result;
	}
}
