/*
 * Launches SplashActivity under Robolectric with AsyncTask work run inline, then checks the data
 * it loads into DataFetcher and the screen it opens. It also checks the dialog shown when reports
 * can't be had. setUp clears the static lists so each launch starts with nothing loaded. A server
 * is started per test, and tearDown stops it only if one was started. The last test reads both
 * servers' files directly through the reader classes.
 */
package rs.ralvorio.android.kamere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rs.ralvorio.android.developermsg2.InternetResource;
import rs.ralvorio.android.kamere.data.DataFetcher;
import rs.ralvorio.android.kamere.util.FileResource;
import stubserver.FileServer;

/**
 * The launcher's splash loads the data and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private FileServer server;
	
	@Before
	public void setUp() {
		DataFetcher.cameras = null;
		DataFetcher.roadReport = null;
		// Running AsyncTask bodies on the calling thread makes the splash's loading finish inside
		// setup(), so a single looper idle is enough to see its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}
	
	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}
	
	private SplashActivity launch() {
		// setup() runs the whole path from create to resume. Idling the main looper then delivers
		// anything that was posted, such as the start of the home screen.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}
	
	private void assertOpensHome(SplashActivity splash) {
		// The splash must start the home screen and finish itself, which keeps it out of the back
		// stack.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(KamereActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void startsHomeWithServedReportsAndAssetCameras() throws Exception {
		server = new FileServer(FileServer.DATA).start();
		SplashActivity splash = launch();
		
		assertOpensHome(splash);
		assertEquals(6, DataFetcher.roadReport.size());
		assertEquals("odron", DataFetcher.roadReport.get(0).getImage());
		assertEquals(3, DataFetcher.cameras.size());
		// the developer-message check ran: the served "1#REGULAR" posts its notification
		NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		System.out.println("Home screen opened with " + DataFetcher.roadReport.size() + " road reports and "
				+ DataFetcher.cameras.size() + " cameras; first report: " + DataFetcher.roadReport.get(0).getTitle());
		
		// data already loaded: straight to home
		assertOpensHome(launch());
	}
	
	@Test
	public void withoutReportsShowsDialogAndStillLoadsCameras() throws Exception {
		// the server down
		SplashActivity splash = launch();
		assertDialogOpensHome(splash);
		
		// a body that is no list
		DataFetcher.cameras = null;
		DataFetcher.roadReport = null;
		// A JSON object where a list is expected must fail like a missing server does. The file
		// sits at android/kamere/parse.php, the report path FileServer resolves.
		Files.write(new File(folder.newFolder("android", "kamere"), "parse.php").toPath(), "{\"greska\":1}".getBytes());
		server = new FileServer(folder.getRoot()).start();
		assertDialogOpensHome(launch());
		
		// no network at all
		DataFetcher.cameras = null;
		DataFetcher.roadReport = null;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network gives the third failure path, which must end the same way.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertDialogOpensHome(launch());
	}
	
	@Test
	public void readersHandOnAStreamThatStillReads() throws Exception {
		server = new FileServer(FileServer.DATA).start();
		// The report link is HTTPS and the version link is HTTP, so both of the server's sockets
		// are exercised. Reading fully after getStream() returns shows that the stream was handed
		// on still open.
		FileResource reports = new FileResource();
		reports.setLink("https://traffic-cams.example/android/kamere/parse.php");
		reports.getDataFromStream(reports.getStream());
		assertTrue(reports.getData().startsWith("["));
		
		InternetResource version = new InternetResource("http://app-host.example/android/kamere/msg_ver.php");
		version.getDataFromStream(version.getStream());
		// trim() keeps the check independent of whitespace around the file's text.
		assertEquals("1#REGULAR", version.getData().trim());
	}
	
	/**
	 * Checks the failure path. The dialog is up, cameras are still loaded, no report list is kept
	 * and nothing has started yet. Pressing the negative button and idling the looper then opens
	 * home and finishes the splash.
	 */
	private void assertDialogOpensHome(SplashActivity splash) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
				.startsWith("Nije moguce preuzimanje podataka!"));
		assertEquals(3, DataFetcher.cameras.size());
		// nothing counts as loaded, so the next start tries again
		assertNull(DataFetcher.roadReport);
		assertNull(shadowOf(splash).getNextStartedActivity());
		
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensHome(splash);
	}
}
