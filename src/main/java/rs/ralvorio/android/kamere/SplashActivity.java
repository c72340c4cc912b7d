/*
 * Loads road-report and camera data before the main screen opens, or goes straight to
 * KamereActivity when DataFetcher.roadReport is already set. With an active or connecting network
 * it runs Timer in the background. If initReport succeeds, Timer loads the cameras and waits two
 * seconds, then starts a developer notification check and opens KamereActivity. Without a network,
 * or when loading fails, noConnection loads only the cameras and shows a blocking alert whose
 * button opens KamereActivity.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import rs.ralvorio.android.developermsg2.DeveloperNotificationManager;
import rs.ralvorio.android.kamere.data.DataFetcher;

public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		
		//data already loaded, skip the splash
		if (DataFetcher.roadReport != null) {
			Intent i = new Intent(SplashActivity.this, KamereActivity.class);
			SplashActivity.this.startActivity(i);
			// finish() takes the splash off the back stack, so Back does not return to it.
			SplashActivity.this.finish();
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

			// A null active network means there is no network at all, and it takes the same path
			// as a disconnected one.
			if (connectivityManager.getActiveNetworkInfo() == null) {
				noConnection();
			} else if(connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
				new Timer().execute();
			} else {
				noConnection();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	/**
	 * Used both when there is no network and when report loading fails. Cameras are still loaded
	 * so the main screen has data, and setCancelable(false) leaves the button as the only way to
	 * close the dialog.
	 */
	public void noConnection() {
		DataFetcher.initCameras(getApplicationContext());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Nije moguce preuzimanje podataka!\nProverite internet konekciju!\nPodaci o stanju na putevima nisu dostupni.")
			   .setCancelable(false)
			   .setNegativeButton("U redu", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
					   	dialog.cancel();
						Intent i = new Intent(SplashActivity.this, KamereActivity.class);
						SplashActivity.this.startActivity(i);
						SplashActivity.this.finish();
				   }
			   });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private class Timer extends AsyncTask<Void, Void, Boolean> {
		
		/**
		 * Written in doInBackground and read in onPostExecute; it stays false when initReport
		 * throws.
		 */
		boolean status = false;
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				status = DataFetcher.initReport(getApplicationContext());
			} catch (java.lang.RuntimeException e) {
				Log.d("d", "!!!!!!!");
			}
			// A false result or a RuntimeException from initReport skips camera loading here;
			// noConnection loads the cameras afterwards.
			if (!status) 
				return false;
			
			DataFetcher.initCameras(getApplicationContext());
			
			//timed splash
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread after doInBackground returns.
			if (!result) {
				noConnection();
			} else {
				while (!status);
				
				DeveloperNotificationManager developerNotif = new DeveloperNotificationManager(
																"http://app-host.example/android/kamere/msg_ver.php",
																"http://app-host.example/android/kamere/msg.php");
				developerNotif.setNotifTitle("Stanje na putevima!!!");
				developerNotif.setNotifDescription("Vazno obavestenje! Obavezno procitati!");
				
				developerNotif.startNotification(getApplicationContext());
				
				Intent i = new Intent(SplashActivity.this, KamereActivity.class);
				SplashActivity.this.startActivity(i);
				SplashActivity.this.finish();
			}
		}
	}
}
