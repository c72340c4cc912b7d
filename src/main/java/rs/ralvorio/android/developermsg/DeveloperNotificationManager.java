/*
 * Fetches a short remote text and, depending on the notice type it names, either opens
 * DeveloperNotificationActivity directly or posts a status-bar notification, both carrying msgUrl
 * as an extra. startNotification reads versionUrl through InternetResource and splits the text at
 * '#' into a version number and a type. It compares that number with one kept in the
 * "developer_mssg" preferences, so FORCE and REGULAR notices appear once per new version. The
 * title and description fields feed only the REGULAR notification and must be set before
 * startNotification is called to take effect.
 */
package rs.ralvorio.android.developermsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import rs.ralvorio.android.kamere.R;
import rs.ralvorio.android.developermsg2.DeveloperNotificationActivity;
import rs.ralvorio.android.developermsg2.InternetResource;

public class DeveloperNotificationManager
{	
	public static String NOTIFICATION_TYPE_REGULAR = "REGULAR";
	public static String NOTIFICATION_TYPE_FORCE = "FORCE";
	public static String NOTIFICATION_TYPE_ABSOLUTE_FORCE = "ABSOLUTE_FORCE";
	
	private String notifTitle = "Important notice!";
	private String notifDescription = "";
	
	public String versionUrl;
	private String msgUrl;
	
	public DeveloperNotificationManager(String versionUrl,String msgUrl)
	{
		this.versionUrl = versionUrl;
		this.msgUrl = msgUrl;
	}
	
	/**
	 * The network read happens synchronously on the calling thread, and the Context must be able
	 * to start activities, which is why every intent gets FLAG_ACTIVITY_NEW_TASK.
	 */
	public void startNotification(Context context)
	{
		InternetResource ir = new InternetResource(versionUrl);
		ir.connect();
		// The expected format is version#type, so "3#REGULAR" gives {"3","REGULAR"}; text with no
		// '#' such as "3", or "3#" whose trailing empty piece split drops, yields one part and
		// ends the method here.
		String[] parts = ir.getData().split("#");
		if (parts.length < 2)
			return;
		
		// ABSOLUTE_FORCE bypasses the version comparison and stores nothing, so the activity opens
		// on every call for as long as the remote text keeps this type.
		if (parts[1].equals(NOTIFICATION_TYPE_ABSOLUTE_FORCE))
		{
			Intent notificationIntent = new Intent(context, DeveloperNotificationActivity.class); 
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("msgUrl", msgUrl);
			context.startActivity(notificationIntent);
		}
		else
		{
			SharedPreferences prefs = context.getSharedPreferences("developer_mssg",Context.MODE_WORLD_READABLE);
			
			// A missing entry reads as 0, so on first run any positive remote version counts as
			// new.
			int msg_version_prefs = prefs.getInt("msg_version",0);
			int msg_version_net;
			try {
				msg_version_net = Integer.parseInt( parts[0] );
			} catch (NumberFormatException e) {
				return;
			}
			
			// Only a strictly greater remote version acts: with 2 stored, "3#FORCE" opens the
			// activity and stores 3, and a repeat call with the same text does nothing.
			if (msg_version_net > msg_version_prefs)
			{
				if (parts[1].equals(NOTIFICATION_TYPE_FORCE))
				{
					Intent notificationIntent = new Intent(context, DeveloperNotificationActivity.class); 
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.putExtra("msgUrl", msgUrl);
					context.startActivity(notificationIntent);
				}
				else
				{
					String ns = Context.NOTIFICATION_SERVICE;
			        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
			        
			        Notification notification = new Notification(R.drawable.ic_launcher, notifTitle, System.currentTimeMillis());
			
			        Intent notificationIntent = new Intent(context, DeveloperNotificationActivity.class); 
			        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.putExtra("msgUrl", msgUrl);
			        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			        
			        notification.setLatestEventInfo(context, notifTitle, notifDescription, contentIntent);
			        
			        // The fixed id 1 makes a newer notice replace one still shown instead of
			        // adding a second.
			        mNotificationManager.notify(1, notification);
				}
				
				// Saving the version only after it was shown is what keeps the same notice from
				// repeating; commit writes synchronously.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("msg_version", msg_version_net);
				editor.commit();
			}
		}
	}

	public String getNotifTitle() {
		return notifTitle;
	}

	public void setNotifTitle(String notifTitle) {
		this.notifTitle = notifTitle;
	}

	public String getNotifDescription() {
		return notifDescription;
	}

	public void setNotifDescription(String notifDescription) {
		this.notifDescription = notifDescription;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}
}
