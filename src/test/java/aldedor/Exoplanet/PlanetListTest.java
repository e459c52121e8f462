/*
 * Checks the planet list: its default order, the sort and filter preferences, the live search box,
 * and a list handed in through the "list" extra. Preferences are changed before a new
 * PlanetListActivity is opened, so each opening shows the settings in force at that moment. The
 * rows are read from the adapter as plain planet names.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlanetListTest extends AppTest
{
	private static ListView list(PlanetListActivity a)
	{
		return find(a.getWindow().getDecorView(), ListView.class).get(0);
	}

	private static List<String> names(PlanetListActivity a)
	{
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < list(a).getAdapter().getCount(); i++)
			ret.add((String) list(a).getAdapter().getItem(i));
		return ret;
	}

	private static PlanetListActivity open()
	{
		return open(PlanetListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlanetListActivity.class));
	}

	@Test
	public void listsNewestFirstAndATapOpensThePlanet() throws Exception
	{
		PlanetListActivity a = open();
		List<String> names = names(a);
		assertEquals(24, names.size());
		// By default the newest planets come first, with TRAPPIST-1 d and e at the top and PSR
		// B1257+12 d at the bottom.
		assertEquals(Arrays.asList("TRAPPIST-1 d", "TRAPPIST-1 e"), names.subList(0, 2));
		assertEquals("PSR B1257+12 d", names.get(23));

		// Item 2 is the third row, TRAPPIST-1 f, and the click passes its name in the "planet"
		// extra.
		shadowOf(list(a)).performItemClick(2);
		Intent i = started();
		assertEquals(PlanetInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("TRAPPIST-1 f", i.getStringExtra("planet"));
	}

	@Test
	public void sortsAndFiltersByThePreferences()
	{
		prefs().edit().putString("sorton", "Planet").putString("sortorder", "ASC").commit();
		List<String> names = names(open());
		// Sorting by name ascending puts "51 Peg b" first and "beta Pic b" last. Digits sort
		// before capitals and capitals before lower case, so the order is case-sensitive.
		assertEquals("51 Peg b", names.get(0));
		assertEquals("beta Pic b", names.get(23));

		// The filter stays stored until it is changed: MultiPlanet leaves 15 of the 24 planets,
		// and Img leaves only beta Pic b.
		useFilter("MultiPlanet");
		assertEquals(15, names(open()).size());
		useFilter("Img");
		assertEquals(Arrays.asList("beta Pic b"), names(open()));
	}

	private void useFilter(String filter)
	{
		prefs().edit().putString("db_filter", filter).commit();
	}

	@Test
	public void searchMatchesNamePrefixesIgnoringCase() throws Exception
	{
		final PlanetListActivity a = open();
		EditText search = find(a.getWindow().getDecorView(), EditText.class).get(0);
		// The list is filtered off the main thread, so waitFor pumps the looper until the count
		// settles. "trap" matches the seven TRAPPIST-1 planets whatever the case.
		search.setText("trap");
		waitFor(() -> list(a).getAdapter().getCount() == 7);
		shadowOf(list(a)).performItemClick(0);
		assertEquals("TRAPPIST-1 d", started().getStringExtra("planet"));

		// "Pic" matches nothing even though "beta Pic b" contains it, because only the start of
		// the name is matched. Clearing the box brings back all 24.
		search.setText("Pic");
		waitFor(() -> list(a).getAdapter().getCount() == 0);
		search.setText("");
		waitFor(() -> list(a).getAdapter().getCount() == 24);
	}

	@Test
	public void showsAHandedInListInstead()
	{
		ArrayList<String> given = new ArrayList<String>(Arrays.asList("GJ 436 b", "51 Peg b"));
		PlanetListActivity a = open(PlanetListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlanetListActivity.class).putExtra("list", given));
		// A handed-in list is shown exactly as given, in its own order and without sorting.
		assertEquals(given, names(a));
	}
}
