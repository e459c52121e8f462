/*
 * Serves as the base of every Robolectric test in this package. Before each test it deletes the
 * database file and its side files in the app's data folder, and it clears the static m_Instance
 * of Database and Settings by reflection, so both are built again from scratch. Its static helpers
 * open activities from intents, take the intent the app started last, walk view trees for views of
 * a type or for a text prefix, and pump the main looper while background work finishes. Tests
 * usually chain them: click a text, read started(), then open that intent.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part for every test: a fresh copy of the bundled database and fresh settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/**
	 * This is the app's private folder under its package name, and the database file sits directly
	 * in it.
	 */
	static final String DATA = "/data/data/aldedor.Exoplanet/";

	@Before
	public void freshApp() throws Exception
	{
		new File(DATA).mkdirs();
		// The empty suffix removes the database itself, and the other suffixes remove journal and
		// write-ahead-log files, so no leftover of an earlier test is applied to the fresh copy.
		for (String suffix : new String[] {"", "-journal", "-wal", "-shm"})
			new File(DATA + "Exoplanets.sqlite" + suffix).delete();
		for (Class<?> c : new Class<?>[] {Database.class, Settings.class})
		{
			// Nulling the static field forces both singletons to be created again. Without this, a
			// test would see the database or settings object cached by an earlier test.
			Field f = c.getDeclaredField("m_Instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T open(Class<T> c, Intent i)
	{
		// setup drives the activity through create, start and resume until it is visible, so its
		// views exist when get returns.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent planet(Class<?> c, String planet)
	{
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("planet", planet);
	}

	/** The intent of the activity the app started last. */
	static Intent started()
	{
		// Robolectric removes the intent it returns, so a second call gives the next one, or null
		// once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity an intent names, as Android would. */
	static Activity open(Intent i) throws ClassNotFoundException
	{
		// The intent must name an explicit component. An implicit intent, such as a browser view,
		// has no component and cannot be opened here.
		return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Opens the activity the app started last. */
	static Activity openStarted() throws ClassNotFoundException
	{
		return open(started());
	}

	/** Clicks a main screen button and opens the screen it starts. */
	static Activity fromMain(String button) throws ClassNotFoundException
	{
		// A new main activity is built for each call; the click queues the screen's intent and
		// openStarted takes it off the queue.
		text(Robolectric.setupActivity(ExoplanetActivity.class), button).performClick();
		return openStarted();
	}

	/** The intent of the preference entry that updates the database now. */
	static Intent updateNow(Preferences p)
	{
		// Only one level below the screen is searched, and every top-level entry is cast to a
		// group, so the update entry must sit inside a category. It is matched by its visible
		// title.
		for (int i = 0; i < p.getPreferenceScreen().getPreferenceCount(); i++)
		{
			PreferenceGroup g = (PreferenceGroup) p.getPreferenceScreen().getPreference(i);
			for (int j = 0; j < g.getPreferenceCount(); j++)
				if ("Update database now".equals(String.valueOf(g.getPreference(j).getTitle())))
					return g.getPreference(j).getIntent();
		}
		throw new AssertionError("no update entry");
	}

	static <T extends View> List<T> find(View v, Class<T> type)
	{
		List<T> ret = new ArrayList<T>();
		// The walk is depth-first with the parent before its children and the children in index
		// order. texts and text rely on this order, for example when they pick the first match.
		if (type.isInstance(v))
			ret.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				ret.addAll(find(((ViewGroup) v).getChildAt(i), type));
		return ret;
	}

	static List<String> texts(Activity a)
	{
		List<String> ret = new ArrayList<String>();
		for (TextView t : find(a.getWindow().getDecorView(), TextView.class))
			ret.add(t.getText().toString());
		return ret;
	}

	/** The first text view whose text starts with this. */
	static TextView text(Activity a, String start)
	{
		for (TextView t : find(a.getWindow().getDecorView(), TextView.class))
			if (t.getText().toString().startsWith(start))
				return t;
		// On failure the message lists every text on screen, so a renamed label is easy to spot.
		throw new AssertionError("No text " + start + " in " + texts(a));
	}

	/** Runs the main looper until the app's worker thread has done its part. */
	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// The loop runs at most 200 rounds of 50 ms, about ten seconds. Each round sleeps so the
		// worker thread can progress, then idles the main looper so its posted results are
		// applied. A condition that already holds returns at once.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The final check turns a timeout into a test failure instead of a silent return.
		assertTrue(done.getAsBoolean());
	}
}
