/*
 * Checks the launcher screen: the counts it shows from the bundled catalogue, the activity each
 * button starts, the map-type dialog, the banner layout, the daily update alarm and the About
 * screen. Each test relies on AppTest's fresh database and preferences, so the counts 24, 12 and 3
 * are those of the bundled file.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.ads.AdView;

public class MainScreenTest extends AppTest
{
	@Test
	public void showsCountsAndOpensEachScreen()
	{
		ExoplanetActivity main = Robolectric.setupActivity(ExoplanetActivity.class);
		assertEquals("Number of exoplanets: 24\nNumber of systems: 12\nMulti Planet Systems: 3",
				text(main, "Number of exoplanets").getText().toString());
		// Each pair holds a button's label prefix and the simple class name of the activity its
		// click must start. started() removes one intent per click, so every click is checked
		// against its own intent.
		String[][] screens = {{"Database", "PlanetListActivity"}, {"Graph", "Charts"},
				{"Periodic Table", "PeriodicTable"}, {"Preferences", "Preferences"}, {"About", "AboutActivity"}};
		for (String[] s : screens)
		{
			text(main, s[0]).performClick();
			assertEquals("aldedor.Exoplanet." + s[1], started().getComponent().getClassName());
		}

		text(main, "Stellar Systems Map").performClick();
		// Item 1 of the dialog is 3D, and the chosen label is passed on in the intent's "type"
		// extra.
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("3D", dialog.getItems()[1]);
		dialog.clickOnItem(1);
		assertEquals("3D", started().getStringExtra("type"));
	}

	@Test
	public void bannerSitsUnderTheScreen()
	{
		ExoplanetActivity main = Robolectric.setupActivity(ExoplanetActivity.class);
		AdView ad = find(main.getWindow().getDecorView(), AdView.class).get(0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		// The banner is 50 dp tall, rounded to pixels: density 1.5 gives (int)(75 + 0.5) = 75, and
		// density 1.0 gives 50.
		assertEquals((int) (50 * main.getResources().getDisplayMetrics().density + 0.5f), lp.height);
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Child 1 of the banner's parent is the screen's content, which must be laid out ABOVE the
		// banner's id so the banner never covers it.
		View screen = ((RelativeLayout) ad.getParent()).getChildAt(1);
		assertEquals(ad.getId(), ((RelativeLayout.LayoutParams) screen.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);
	}

	private static ShadowAlarmManager alarms()
	{
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void schedulesTheDailyUpdateAtTheSetHourOrCancelsIt()
	{
		// The hour is stored as a string, as a list preference stores its values.
		prefs().edit().putString("DatabaseUpdateTime", "7").commit();
		Robolectric.setupActivity(ExoplanetActivity.class);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		// The trigger must lie in the future, so once 7:00 has passed today the alarm falls on the
		// next day.
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
		// The repeat interval is 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
		assertEquals(24 * 60 * 60 * 1000, alarm.interval);
		assertEquals("aldedor.Exoplanet.DatabaseUpdateIntent",
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// The alarm from the first opening is still pending. With dailyupdate off, opening the
		// main screen again must therefore cancel that alarm, not just skip scheduling a new one.
		prefs().edit().putBoolean("dailyupdate", false).commit();
		Robolectric.setupActivity(ExoplanetActivity.class);
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void aboutShowsNameCopyrightAndLinks()
	{
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("Exoplanet", texts(about).get(0));
		assertEquals(about.getString(R.string.Copyright), texts(about).get(1));
		TextView thanks = text(about, "Publications from NASA ADS");
		// The thanks text is spanned, and its first URL span must point to the ADS site.
		URLSpan[] links = ((android.text.Spanned) thanks.getText()).getSpans(0, thanks.getText().length(), URLSpan.class);
		assertEquals("http://adsabs.harvard.edu", links[0].getURL());
	}
}
