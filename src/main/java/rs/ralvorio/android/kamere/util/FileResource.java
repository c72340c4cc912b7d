/*
 * Fetches text from a URL, an open stream or an app asset, and keeps the last network or stream
 * result in data. The usual call order is: construct, setLink, connect(), then getData().
 * connect() downloads the whole response body and decodes it into data. getStream() instead opens
 * a connection and hands back the raw response stream. getDataFromStream() reads such a stream to
 * its end into data. getDataFromAssets() returns asset text directly and needs a Context.
 */
package rs.ralvorio.android.kamere.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class FileResource {
	private Context context;
	private String link;
	/**
	 * Stays "none" until connect() or getDataFromStream() stores a body.
	 */
	private String data;
	/**
	 * Set by connect() to the response stream; getStream() uses its own local stream instead.
	 */
	private InputStream is;
	String param = "";
	

	

	public FileResource() {
		link = "none";
		data = "none";
	}

	public FileResource(Context con) {
		link = "none";
		data = "none";
		this.context = con;

	}

	public void setContext(Context con) {
		this.context = con;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns false on a malformed URL, an I/O error or another runtime error, leaving data
	 * unchanged; on success it stores every byte read and returns true.
	 */
	public boolean connect() {

		 HttpURLConnection conn = null;
		
		 // The buffer grows as bytes are appended; 90 is only its starting capacity.
		 ByteArrayBuffer baf = new ByteArrayBuffer(90);		
		 BufferedInputStream bis = null;
		
		try {
			try {

				URL url = new URL(link);
				conn = (HttpURLConnection) url.openConnection();
				// The 10000 ms limit covers only setting up the connection; no read timeout is
				// set.
				conn.setConnectTimeout(10000);
				conn.connect();
		
				is  = conn.getInputStream();		
				
				bis = new BufferedInputStream(is);
				
		        int current = 0;
		        // Reads one byte at a time until read() returns -1 at end of stream.
		        while((current = bis.read()) != -1){
		             baf.append((byte)current);
		            }
				Log.w(">>>>InternetResource>>>>", "uradio connect()");

			} catch (MalformedURLException ex) {
				ex.printStackTrace();
				Log.w(">>>InternetResource>>err>>>", "MalformedURLException");
				return false;
			} catch (IOException ex) {
				ex.printStackTrace();
				Log.w(">>>>InternetResource>>err>>1", "IOException");
				return false;
			} catch (IndexOutOfBoundsException ex) {
				
				// whatever was read so far is still kept as data
				Log.w("#########internetResource-IndexOutOfBoundsException###########",
						ex);
			
					} 		
			catch (RuntimeException e) {
				e.printStackTrace();
				Log.w(">>>>InternetResource>>err>>", "RuntimeException");
				return false;
			}
		} finally {
			// Runs on every path, including the early returns, so the connection and stream are
			// released even when false is returned.
			if (conn != null) {
				conn.disconnect(); 
			}
			
			if (bis != null) {
				try{
					bis.close();
				}
				catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
     
		
		// new String(byte[]) decodes with the platform default charset.
		this.data = new String(baf.toByteArray());		
	 	Log.w(">>>>InternetResource>>>>","connect():"+data);
		return true;
	}

	public String getData() {
	 	Log.w(">>>>InternetResource>>>>","uradio getData():"+data);
		return this.data;
	}

	/**
	 * Returns the live response stream, or null on failure. The connection is disconnected only
	 * when no stream was obtained, so a returned stream stays readable and the caller must close
	 * it.
	 */
	public InputStream getStream() {

		URL myFileUrl = null;
		 InputStream is = null;
		 HttpURLConnection conn = null;
		
		try {
			myFileUrl = new URL(link);
		} catch (MalformedURLException e) {
			e.printStackTrace();

		}

		try {

			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			conn.getContentLength();
			is = conn.getInputStream();
		
		} catch (IOException ex) {
			Log.w(">>>>InternetResource>>err>>2", "IOException");
			ex.printStackTrace();
		
		} catch (IndexOutOfBoundsException ex) {
			Log.w(">>>>InternetResource>>err>>",
					"IndexOutOfBoundsException");
	
				
				ex.printStackTrace();	
	} catch (RuntimeException e) {
		Log.w(">>>>InternetResource>>err>>",
				"RuntimeException");
		
			e.printStackTrace();
			
			} finally {
				if (conn != null && is == null) {
					conn.disconnect();
				}
			}
		 	Log.w(">>>>InternetResource>>>>","uradio getStream()");
		return is;
	}

	/**
	 * Uses the same byte loop as connect(), but a caught error does not stop the method: whatever
	 * was read before the error is still stored in data.
	 */
	public void getDataFromStream(InputStream is) {
		
		 ByteArrayBuffer baf = new ByteArrayBuffer(90);
		 
		 BufferedInputStream bis = null;
		
		try { 

			
			bis = new BufferedInputStream(is);

			int current = 0;
			
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}				 	
			Log.w(">>>>InternetResource>>>>", "uradio connect()");

		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			Log.w(">>>InternetResource>>err>>>", "MalformedURLException");

		} catch (IOException ex) {
			ex.printStackTrace();
			Log.w(">>>>InternetResource>>err>>1", "IOException");
		} catch (IndexOutOfBoundsException ex) {
			Log.w("#########internetResource-IndexOutOfBoundsException###########",
					ex);
		
		}

		catch (RuntimeException e) {
			e.printStackTrace();
			Log.w(">>>>InternetResource>>err>>", "RuntimeException");
		} finally {

			try {

				bis.close();
			} catch (IOException ex) {
				ex.printStackTrace();

			}

		}
		this.data = new String(baf.toByteArray());
		Log.w(">>>>InternetResource>>>>","connect():"+data);
		
		
	}
	
	/**
	 * Needs a Context to open the asset. Lines are joined without newlines, and a failed read
	 * returns "" or the partial text. The local data hides the field, so the field is left
	 * unchanged.
	 */
	public  String getDataFromAssets(String fileName) {
		String data = "";
		try {

			InputStream fis = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String strLine;
            while ((strLine = br.readLine()) != null) {
                data += strLine;
            }
            br.close();

            Log.d("d", "getDataFromAssets: " + data);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
