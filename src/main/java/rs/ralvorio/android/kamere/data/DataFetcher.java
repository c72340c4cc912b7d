/*
 * Loads two lists of Point objects and keeps them in static fields that every caller shares. Road
 * reports come from an HTTP download through FileResource, and cameras come from the bundled
 * kamere.json asset; Gson parses both. initData always reloads both lists. initCameras and
 * initReport load a list only while its field is still null.
 */
package rs.ralvorio.android.kamere.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rs.ralvorio.android.kamere.util.FileResource;

public class DataFetcher {
	
	/**
	 * Null until getCameras or an init method assigns it.
	 */
	public static ArrayList<Point> cameras;
	public static ArrayList<Point> roadReport;

	public DataFetcher() {
		
	}

	/**
	 * Replaces both lists on every call and always returns true, whatever the parse yields.
	 */
	public static boolean initData(Context context) {
		roadReport = getRoadReports(context);
		cameras = getCameras(context);
		return true;
	}
	/**
	 * Returns true only when this call did the loading, and false when a list was already held.
	 */
	public static boolean initCameras(Context context) {
		boolean doInit = false;
		if(cameras == null) {
			cameras = getCameras(context);
			doInit = true;
		}
		return doInit;

	}
	
	/**
	 * Follows the same lazy rule as initCameras, but for the downloaded reports.
	 */
	public static boolean initReport(Context context) {
		boolean doInit = false;
		if(roadReport == null){
			roadReport = getRoadReports(context);
			doInit = true;
		}
		return doInit;
	}
	
	private static ArrayList<Point> getRoadReports(Context context) {
		
		FileResource fr = new FileResource(context);
		fr.setLink("https://traffic-cams.example/android/kamere/parse.php");
		// The result of connect() is not checked, so getData() returns the downloaded text on
		// success and the constructor's "none" placeholder otherwise.
		fr.connect();
		String json = fr.getData();
		Gson gson = new Gson();
	    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Point
	    // objects instead of untyped maps.
	    Type collectionType = new TypeToken<ArrayList<Point>>(){}.getType();
		ArrayList<Point> reports = gson.fromJson(json, collectionType);
		return reports;
	}
	
	
		
	public static ArrayList<Point> getCameras(Context context) {
		String json = "";
		try {

			// If opening or reading fails, the error is printed and parsing goes on with whatever
			// text was read so far.
			InputStream fis = context.getAssets().open("kamere.json");
			
			// Convert the InputStream into a string
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String strLine;
			while ((strLine = br.readLine()) != null) 
			  {
				  // Lines are joined with no separator, which JSON tolerates because line breaks
				  // are only whitespace.
				  json += strLine;
			  }
			br.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		Gson gson = new Gson();
	    Type collectionType = new TypeToken<ArrayList<Point>>(){}.getType();
	    cameras = new ArrayList<Point>();
	    // Also stores the list in the static cameras field, so a direct call replaces the shared
	    // list as well as returning it.
	    cameras = gson.fromJson(json, collectionType);
	    
	    String c_1 = cameras.get(0).toString();
	    return cameras;
	}

	
	

		
}
