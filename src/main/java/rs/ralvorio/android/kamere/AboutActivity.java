/*
 * Inflates the about layout and wraps the time the screen is visible in a Flurry session, started
 * in onStart and ended in onStop with the application context.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

/**
 * Static screen about the application, opened from the home screen's menu.
 */
public class AboutActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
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
}
