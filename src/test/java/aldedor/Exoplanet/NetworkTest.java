/*
 * Runs the app's network features against a StubServer that serves files from stubs/server: the
 * update-now entry, the daily alarm, two kinds of failure, and the NASA ADS search. One server is
 * shared by the whole class. Tests that need it down or replaced stop it and restart it in
 * finally, so later tests find it running. Update outcomes are read from notification id 1, which
 * the update thread posts when it finishes.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.StubServer;

public class NetworkTest extends AppTest
{
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws IOException
	{
		server = new StubServer(new File("stubs/server"));
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	private static ShadowNotificationManager notifications()
	{
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The text of the update notification, once the update's thread has posted it. */
	private static String updateNotice() throws InterruptedException
	{
		// This waits up to about ten seconds for notification 1. Its title is the same whatever
		// the outcome, so only the text tells success from failure.
		waitFor(() -> notifications().getNotification(1) != null);
		Notification n = notifications().getNotification(1);
		assertEquals("Exoplanet Update", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		return text;
	}

	private static void runUpdateNow() throws ClassNotFoundException
	{
		// Opens Preferences from the main screen, takes the intent of the update-now entry and
		// runs the activity it names. The update itself runs on another thread, so callers wait
		// through updateNotice.
		Robolectric.buildActivity(DatabaseUpdateIntent.Settings.class, updateNow((Preferences) fromMain("Preferences"))).setup();
	}

	@Test
	public void updateNowAppliesTheNewEntriesOnce() throws Exception
	{
		runUpdateNow();
		// The served changes count as three items. Afterwards the catalogue has one more planet
		// and one more system, 51 Peg b's mass is 0.46, and TOI-700 d belongs to the new star
		// TOI-700.
		assertEquals("Updated 3 items", updateNotice());
		ExoplanetActivity main = Robolectric.setupActivity(ExoplanetActivity.class);
		assertTrue(text(main, "Number of exoplanets").getText().toString().startsWith("Number of exoplanets: 25\nNumber of systems: 13"));
		assertEquals(0.46f, Database.GetInstance(main).GetExoPlanet("51 Peg b").mass, 1e-6);
		assertEquals("TOI-700", Database.GetInstance(main).GetExoPlanet("TOI-700 d").star.Name);

		// A second run must apply nothing, so changes that are already applied are recognised and
		// skipped.
		runUpdateNow();
		assertEquals("No updates available", updateNotice());
	}

	@Test
	public void theDailyAlarmRunsTheUpdate() throws Exception
	{
		Robolectric.setupActivity(ExoplanetActivity.class);
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// Firing the alarm that the main screen scheduled must lead to the same update as the
		// preference entry.
		shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
		assertEquals("Updated 3 items", updateNotice());
	}

	@Test
	public void updateWithTheServerDownGivesANetworkError() throws Exception
	{
		server.stop();
		try
		{
			runUpdateNow();
			// With no server listening, the update reports code -2 with a network-error label.
			assertEquals("Failed to update database. Error code: -2 (Network error)", updateNotice());
		}
		finally
		{
			// The server is restarted in finally, so a failed assert cannot leave later tests
			// without it.
			startServer();
		}
	}

	@Test
	public void anUpdateThatFailsPartWayChangesNothing() throws Exception
	{
		// The second statement adds a star the catalogue already holds
		File folder = Files.createTempDirectory("update").toFile();
		// Each line is a date, a tab and an SQL statement. The first statement changes a mass, and
		// the second must fail.
		Files.write(new File(folder, "changelog.txt").toPath(), Arrays.asList(
				"2024-6-3\tUPDATE Planets SET Mass=0.46 WHERE Planet='51 Peg b'",
				"2024-6-3\tINSERT INTO Stars (Star) VALUES ('51 Peg')"));
		// An empty publications file is still served next to the changelog.
		Files.write(new File(folder, "publications.txt").toPath(), new byte[0]);
		server.stop();
		StubServer failing = new StubServer(folder);
		try
		{
			runUpdateNow();
			// Code -4 comes without a label. The mass stays at the bundled 0.472, so the first
			// statement was undone together with the failing second one.
			assertEquals("Failed to update database. Error code: -4", updateNotice());
			Database db = Database.GetInstance(RuntimeEnvironment.getApplication());
			assertEquals(0.472f, db.GetExoPlanet("51 Peg b").mass, 1e-6);
		}
		finally
		{
			// The replacement server is stopped before the shared one is started again.
			failing.stop();
			startServer();
		}
	}

	private static ListView results(String planet) throws Exception
	{
		// Opens the planet's Web tab, clicks the ADS search and opens the results activity that
		// the click started.
		text(open(aldedor.Exoplanet.tabs.Web.class, planet(aldedor.Exoplanet.tabs.Web.class, planet)), "Search NASA ADS").performClick();
		final Activity ads = openStarted();
		final ListView lv = find(ads.getWindow().getDecorView(), ListView.class).get(0);
		// The list first holds a single "Searching..." row, and the wait ends once the first item
		// is something else.
		waitFor(() -> !"Searching...".equals(lv.getAdapter().getItem(0)));
		return lv;
	}

	private static String row(ListView lv, int i)
	{
		// The row view is built straight from the adapter, so its text can be read without laying
		// out the list.
		return ((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString();
	}

	@Test
	public void nasaAdsListsPublicationsAboutTheHostStar() throws Exception
	{
		ListView lv = results("55 Cnc e");
		assertEquals(2, lv.getAdapter().getCount());
		// Each row joins the publication title and its authors with a newline.
		assertEquals("Five Planets Orbiting 55 Cancri\nFischer, D. A.; Marcy, G. W.; Butler, R. P.; et al.", row(lv, 0));
		// Tapping a row opens that publication's abstract in the browser through an ACTION_VIEW
		// intent.
		shadowOf(lv).performItemClick(1);
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://adsabs.harvard.edu/abs/2011ApJ...737L..18W", i.getDataString());

		lv = results("beta Pic b");
		assertEquals(1, lv.getAdapter().getCount());
		// With nothing found the list holds one "No results found" row, so the count is 1, not 0.
		assertEquals("No results found", row(lv, 0));
	}
}
