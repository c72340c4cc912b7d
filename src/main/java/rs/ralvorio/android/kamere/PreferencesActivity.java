/*
 * Inflates the preference hierarchy from res/xml/preferences, which PreferenceActivity saves to
 * shared preferences on its own. The screen's visible time is wrapped in a Flurry session from
 * onStart to onStop.
 */
package rs.ralvorio.android.kamere;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.flurry.android.FlurryAgent;

/**
 * Settings screen over the keys that PreferencesManager reads.
 */
public class PreferencesActivity extends PreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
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
