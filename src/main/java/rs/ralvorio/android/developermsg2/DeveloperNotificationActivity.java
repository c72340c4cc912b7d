/*
 * Builds a scrolling text view, fetches the message synchronously in onCreate and shows its text,
 * or hands the failure to InternetResource. A Flurry session is opened in onStart and closed in
 * onStop.
 */
package rs.ralvorio.android.developermsg2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import rs.ralvorio.android.kamere.KamereActivity;

/**
 * Shows the developer message read from the link in the "msgUrl" extra; when it can't be read,
 * InternetResource shows its error dialog.
 */
public class DeveloperNotificationActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView message = new TextView(this);
		ScrollView holder = new ScrollView(this);
		holder.addView(message);
		setContentView(holder);
		
		// A missing extra gives null here. connect() runs inside onCreate, so the screen is laid
		// out only after the fetch has succeeded or failed.
		InternetResource ir = new InternetResource(getIntent().getStringExtra("msgUrl"));
		ir.setActivity(this);
		if (ir.connect())
			message.setText(ir.getData());
		else
			ir.noConnection();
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
