/*
 * Inflates the help layout and, like the other secondary screens, starts a Flurry session in
 * onStart and ends it in onStop with the application context.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

/**
 * Static help screen, opened from the home screen's menu.
 */
public class HelpActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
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
