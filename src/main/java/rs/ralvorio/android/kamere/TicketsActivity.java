/*
 * Shows the tickets layout and opens an analytics session in onStart that onStop closes.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

public class TicketsActivity extends Activity{
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tickets_layout);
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
