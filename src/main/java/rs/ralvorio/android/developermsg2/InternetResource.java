package rs.ralvorio.android.developermsg2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads the whole body of a URL into a string, or opens its raw stream.
 */
public class InternetResource {
	/**
	 * getData returns "none" until a read has completed.
	 */
	private String link = "none",data = "none";
	private Activity act;
	
	String param = "";
	
	private InputStream is;
	
	public InternetResource() { 
		link = "none";
	}
	
	public InternetResource( String link ) { 
		this.link = link; 
	}
	
	public void setActivity(Activity act){
		this.act = act;
	}
	
	public void setLink( String link ) { 
		this.link = link; 
	}
	
	/**
	 * Reads the full response into data using the platform default charset. Returns false on a bad
	 * URL, an I/O error or another runtime error, true otherwise.
	 */
	public boolean connect(){
		// With input stream and buffered input stream:
        URL myFileUrl = null;
		// HTTP connection to the link
        HttpURLConnection conn = null;
        BufferedInputStream bufferedIn = null;
        
        // Buffer that will store the data
        ByteArrayBuffer baf = new ByteArrayBuffer(90);
		
		// An IndexOutOfBoundsException while reading still counts as success and keeps the partial
		// data.
		try {
			myFileUrl = new URL(this.link);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.connect();
	        // Get the url response
	        is = conn.getInputStream();
	        bufferedIn = new BufferedInputStream(is);
	        int current = 0;

	        // Reads one byte at a time until end of stream; the buffered stream keeps each read
	        // from going to the network.
	        while ((current = bufferedIn.read()) != -1) {
	                 baf.append((byte) current);
	             }
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (IndexOutOfBoundsException e) {
			// keep whatever was read so far
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
			
			if(bufferedIn!=null)
				try {
					bufferedIn.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
		}
        
        /* Convert the Bytes read to a String. */
        data = new String(baf.toByteArray());
		
		return true;
	}
	
	public String getData(){
		return this.data;
	}
	
	/**
	 * Returns null when opening the connection fails; errors are only printed.
	 */
	public InputStream getStream(){
        URL myFileUrl = null;
        InputStream is = null;
        // HTTP connection to the link
        HttpURLConnection conn = null;
		try {
			myFileUrl = new URL( this.link );
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

        try {
        	conn = (HttpURLConnection) myFileUrl.openConnection();     
            conn.setDoInput(true);
            conn.connect();
            conn.getContentLength();
            // Get the url response
            is = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
        	e.printStackTrace();
        } catch (RuntimeException e) {
        	e.printStackTrace();
		} finally {
			if (conn != null && is == null)
				conn.disconnect();
		}
		return is;
	}
	
	/**
	 * Needs setActivity first, since the dialog is built on that activity. Back can't dismiss it;
	 * its only button just closes it.
	 */
	public void noConnection(){
		// Gets an instance of the AlertDialog.Builder class
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		// Defines the message in the dialog
		builder
			.setMessage("Doslo je do greske!\nProverite internet konekciju!")
			.setCancelable(false)
			.setNegativeButton("Izlaz", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
				
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Replaces data with everything read from the given stream, decoded with the platform default
	 * charset, and closes that stream. After an error, data holds whatever was read before it.
	 */
	public void getDataFromStream(InputStream is){
		// Buffered reading of the given input stream
    	BufferedInputStream bufferedIn = null;
        
		// Buffer that will store the data
        ByteArrayBuffer baf = new ByteArrayBuffer(90);
        
		try {
			bufferedIn = new BufferedInputStream(is);
			int current = 0;

	        while ((current = bufferedIn.read()) != -1) {
	        	baf.append((byte) current);
	        }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			// keep whatever was read so far
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if(bufferedIn!=null){
				try {
					bufferedIn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        
        /* Convert the Bytes read to a String. */
        data = new String(baf.toByteArray());
	}
}
