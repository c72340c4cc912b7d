/*
 * Tests the developer-message flow against files served by FileServer from a temporary folder.
 * Each check writes a version file of the form number#TYPE, runs DeveloperNotificationManager and
 * reads back the notification, the started activity or the stored version. The last version seen
 * is kept under msg_version in the developer_mssg preferences, and later checks in the same test
 * compare against it. setUp starts the server and tearDown stops it, so a test that stops it
 * midway must start it again before it ends.
 */
package rs.ralvorio.android.developermsg2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.FileServer;

/**
 * The developer message check and the message screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperMessageTest {
	
	private static final String VERSION_URL = "http://app-host.example/android/kamere/msg_ver.php";
	private static final String MSG_URL = "http://app-host.example/android/kamere/msg.php";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File files;
	private FileServer server;
	private Application app;
	
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The folders mirror the request path, because FileServer resolves a path against its
		// root. A file at files/msg_ver.php therefore answers the version URL, and files/msg.php
		// answers the message URL.
		files = folder.newFolder("android", "kamere");
		server = new FileServer(folder.getRoot()).start();
	}
	
	@After
	public void tearDown() {
		server.stop();
	}
	
	/**
	 * Writes the version file, runs one check and returns the intent that check started directly,
	 * or null when it only posted a notification or did nothing. getNextStartedActivity removes
	 * the intent it returns, so each call sees only its own start.
	 */
	private Intent check(String versionFile) throws Exception {
		Files.write(new File(files, "msg_ver.php").toPath(), versionFile.getBytes());
		DeveloperNotificationManager manager = new DeveloperNotificationManager(VERSION_URL, MSG_URL);
		manager.setNotifTitle("Stanje na putevima!!!");
		manager.setNotifDescription("Vazno obavestenje!");
		manager.startNotification(app);
		return shadowOf(app).getNextStartedActivity();
	}
	
	private int storedVersion() {
		// 0 is the default, meaning no version has been stored yet.
		return app.getSharedPreferences("developer_mssg", Context.MODE_PRIVATE).getInt("msg_version", 0);
	}
	
	private static void assertOpensMessage(Intent intent) {
		assertEquals(DeveloperNotificationActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(MSG_URL, intent.getStringExtra("msgUrl"));
	}
	
	@Test
	public void regularMessagePostsANotificationThatOpensTheMessage() throws Exception {
		// REGULAR starts nothing itself. It is expected to post notification id 1, whose content
		// intent opens the message, and to store version 1.
		assertNull(check("1#REGULAR"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(1);
		assertEquals("Stanje na putevima!!!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Vazno obavestenje!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertOpensMessage(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals(1, storedVersion());
	}
	
	@Test
	public void typesAndStoredVersionDecideWhatOpens() throws Exception {
		// ABSOLUTE_FORCE opens the message on every check, even when repeated, and never stores
		// its version, so the stored value stays 0.
		assertOpensMessage(check("5#ABSOLUTE_FORCE"));
		assertOpensMessage(check("5#ABSOLUTE_FORCE"));
		assertEquals(0, storedVersion());
		
		// FORCE opens the message and stores 2. A repeated 2, or an older 1 of any type, then
		// opens nothing, because neither is newer than the stored version.
		assertOpensMessage(check("2#FORCE"));
		assertEquals(2, storedVersion());
		assertNull(check("2#FORCE"));
		assertNull(check("1#REGULAR"));
		assertEquals(2, storedVersion());
		
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Nothing was posted, not even for the REGULAR 1, because it was older than the stored 2.
		assertEquals(0, shadowOf(nm).size());
	}
	
	@Test
	public void unreadableVersionFilesAreIgnored() throws Exception {
		// A file without #, a version that is not a number, and an unreachable server all end
		// quietly: nothing opens and no version is stored.
		assertNull(check("3"));
		assertNull(check("tri#FORCE"));
		server.stop();
		assertNull(check("3#FORCE"));
		// The server is started again so that tearDown has a running server to stop.
		server.start();
		assertEquals(0, storedVersion());
	}
	
	@Test
	public void olderCopyDoesTheSameThroughTheNewerClasses() throws Exception {
		Files.write(new File(files, "msg_ver.php").toPath(), "4#FORCE".getBytes());
		// The manager from the developermsg package must give the same outcome on a FORCE file.
		// The message opens and version 4 is stored, without any title or description being set
		// first.
		new rs.ralvorio.android.developermsg.DeveloperNotificationManager(VERSION_URL, MSG_URL).startNotification(app);
		assertOpensMessage(shadowOf(app).getNextStartedActivity());
		assertEquals(4, storedVersion());
	}
	
	/**
	 * setup() runs create, start and resume. The message URL goes in as the msgUrl extra, just as
	 * the notification's intent carries it.
	 */
	private DeveloperNotificationActivity openMessage() {
		Intent intent = new Intent(app, DeveloperNotificationActivity.class).putExtra("msgUrl", MSG_URL);
		return Robolectric.buildActivity(DeveloperNotificationActivity.class, intent).setup().get();
	}
	
	@Test
	public void messageScreenShowsTheMessageOrTheErrorDialog() throws Exception {
		Files.write(new File(files, "msg.php").toPath(), "Radovi na putu!".getBytes());
		// The content view's first child is the ScrollView set in onCreate, and its only child is
		// the TextView holding the fetched text.
		View content = ((android.view.ViewGroup) openMessage().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Radovi na putu!", ((TextView) ((ScrollView) content).getChildAt(0)).getText().toString());
		
		// With the server stopped, connect() fails and the screen shows the error dialog instead
		// of text. The server is started again afterwards for tearDown.
		server.stop();
		openMessage();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Doslo je do greske!"));
		assertEquals("Izlaz", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		server.start();
	}
}
