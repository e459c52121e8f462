/*
 * Checks the planet page and its tabs against the bundled catalogue. PlanetInfoActivity fills a
 * TabHost whose specs carry intents with the planet or star name. tab() reads a spec's content
 * intent by its tag and opens that activity directly, as the tab host would. The tests then assert
 * on the texts and custom views in the tab's view tree, using AppTest's helpers, and on the
 * intents that clicks start.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import java.util.List;

import org.junit.Test;

import aldedor.Exoplanet.UI.OrbitPlot;
import aldedor.Exoplanet.UI.RadialVelocity;
import aldedor.Exoplanet.UI.StarOrbit;
import aldedor.Exoplanet.UI.TransitDiagram;
import aldedor.Exoplanet.tabs.OtherPlanets;
import aldedor.Exoplanet.tabs.Planet;
import aldedor.Exoplanet.tabs.Star;
import aldedor.Exoplanet.tabs.Web;

public class PlanetInfoTest extends AppTest
{
	/** Opens the planet's page and then one of its tabs, as the tab host would. */
	private static Activity tab(String planet, String tag) throws ClassNotFoundException
	{
		// The page is opened only to read its tab specs. The tab's activity then gets the spec's
		// own intent, with the extras the page put there.
		TabHost th = open(PlanetInfoActivity.class, planet(PlanetInfoActivity.class, planet)).getTabHost();
		return open(shadowOf(shadowOf(th).getSpecByTag(tag)).getContentAsIntent());
	}

	@Test
	public void hasPlanetStarAndWebTabsAndOtherPlanetsOnlyInASystem()
	{
		PlanetInfoActivity a = open(PlanetInfoActivity.class, planet(PlanetInfoActivity.class, "51 Peg b"));
		assertEquals("Exoplanet - 51 Peg b", a.getTitle().toString());
		// Each pair holds a tab tag and the activity class that its intent must name. Every such
		// intent carries the planet name.
		String[][] tabs = {{"Planet", Planet.class.getName()}, {"Star", Star.class.getName()}, {"Web", Web.class.getName()}};
		for (String[] tab : tabs)
		{
			Intent i = shadowOf(shadowOf(a.getTabHost()).getSpecByTag(tab[0])).getContentAsIntent();
			assertEquals(tab[1], i.getComponent().getClassName());
			assertEquals("51 Peg b", i.getStringExtra("planet"));
		}
		// A planet alone in its system gets no "Planets in system" tab, so getSpecByTag returns
		// null.
		assertNull(shadowOf(a.getTabHost()).getSpecByTag("Planets in system"));

		a = open(PlanetInfoActivity.class, planet(PlanetInfoActivity.class, "TRAPPIST-1 b"));
		// This tab's intent carries the host star's name in "star", not the planet.
		Intent other = shadowOf(shadowOf(a.getTabHost()).getSpecByTag("Planets in system")).getContentAsIntent();
		assertEquals(OtherPlanets.class.getName(), other.getComponent().getClassName());
		assertEquals("TRAPPIST-1", other.getStringExtra("star"));
	}

	@Test
	public void planetTabCyclesUnitsAndOpensOrbit3DAndSizeCompare() throws Exception
	{
		Activity a = tab("HD 209458 b", "Planet");
		// A transit planet gets a TransitDiagram and no RadialVelocity view, and 51 Peg b below
		// shows the reverse.
		assertEquals(1, find(a.getWindow().getDecorView(), TransitDiagram.class).size());
		assertEquals(0, find(a.getWindow().getDecorView(), RadialVelocity.class).size());
		assertTrue(texts(a).contains("Detection Method:  Transit"));
		// Rows read label, two spaces, then the value. The inclination has three decimals and a
		// degree sign.
		assertTrue(texts(a).contains("Inclination:  86.710 \u00b0"));

		// Each click moves the mass row to its next unit. 0.69 Jupiter masses is about 219.3 Earth
		// masses (0.69 × 317.8), which the first click shows, and four clicks in all bring the row
		// back to Jupiter masses.
		text(a, "Mass:").performClick();
		assertEquals("Mass:  219.30 Earth masses", text(a, "Mass:").getText().toString());
		for (int i = 0; i < 3; i++)
			text(a, "Mass:").performClick();
		assertEquals("Mass:  0.69 Jupiter masses", text(a, "Mass:").getText().toString());

		// Clicking the orbit plot opens the 3D orbit for this same planet.
		find(a.getWindow().getDecorView(), OrbitPlot.class).get(0).performClick();
		Intent orbit = started();
		assertEquals(Orbit3DActivity.class.getName(), orbit.getComponent().getClassName());
		assertEquals("HD 209458 b", orbit.getStringExtra("planet"));

		text(a, "Size Compare").performClick();
		assertEquals(SizeCompareActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void radialVelocityPlanetWithoutInclinationOrRadius() throws Exception
	{
		Activity a = tab("51 Peg b", "Planet");
		assertEquals(1, find(a.getWindow().getDecorView(), RadialVelocity.class).size());
		assertEquals(0, find(a.getWindow().getDecorView(), TransitDiagram.class).size());
		// With no inclination the orbit plot gets no click listener, so no 3D orbit can open. With
		// no radius there is no Size Compare button, and the radius reads N/A.
		assertFalse(find(a.getWindow().getDecorView(), OrbitPlot.class).get(0).hasOnClickListeners());
		assertFalse(texts(a).contains("Size Compare"));
		assertTrue(texts(a).contains("Radius:  N/A"));

		// A planet without eccentricity has no orbit plot
		assertEquals(0, find(tab("OGLE-2005-BLG-390L b", "Planet").getWindow().getDecorView(), OrbitPlot.class).size());
	}

	@Test
	public void displayNAOffHidesMissingValues() throws Exception
	{
		// With displayNA off, rows with a missing value are dropped on both the planet and the
		// star tab, while rows with a value, such as eccentricity, stay.
		prefs().edit().putBoolean("displayNA", false).commit();
		List<String> planet = texts(tab("51 Peg b", "Planet"));
		assertFalse(planet.contains("Radius:  N/A"));
		assertFalse(planet.contains("Inclination:  N/A"));
		assertTrue(planet.contains("Eccentricity:  0.01"));
		assertFalse(texts(tab("51 Peg b", "Star")).contains("MagI:  N/A"));
	}

	@Test
	public void starTabShowsTheBinarySectionForABinaryHost() throws Exception
	{
		Activity a = tab("Kepler-16 (AB) b", "Star");
		List<String> rows = texts(a);
		// Distances are shown in parsecs with two decimals.
		assertTrue(rows.contains("Distance:  61.00 pc"));
		// Luminosity goes with the fourth power of the temperature
		assertTrue(rows.contains("Habitable Zone:  0.377 - 0.543 AU"));
		// The section headers "Star A " and "Star B " end in a space. The row right after Star B
		// is that star's mass.
		int b = rows.indexOf("Star B ");
		assertTrue(rows.indexOf("Star A ") > 0 && b > 0);
		assertEquals("Mass:  0.20 Solar masses", rows.get(b + 1));
		assertTrue(rows.contains("Orbit period:  41.08 Days"));
		// A binary host gets one StarOrbit view, while a single star gets none and no Star A
		// section.
		assertEquals(1, find(a.getWindow().getDecorView(), StarOrbit.class).size());

		a = tab("51 Peg b", "Star");
		assertTrue(texts(a).contains("Spectral Type:  G2IV"));
		assertTrue(texts(a).contains("MagI:  N/A"));
		assertFalse(texts(a).contains("Star A "));
		assertEquals(0, find(a.getWindow().getDecorView(), StarOrbit.class).size());
	}

	@Test
	public void webTabSearchesInTheBrowserAndNasaAdsInTheApp() throws Exception
	{
		Activity a = tab("51 Peg b", "Web");
		text(a, "Search simbad").performClick();
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// Browser searches send the planet name form-encoded, so spaces become plus signs.
		assertEquals("http://simbad.u-strasbg.fr/simbad/sim-basic?Ident=51+Peg+b&submit=SIMBAD+search", i.getDataString());
		text(a, "Search arXiv").performClick();
		assertEquals("http://search.arxiv.org:8081/?query=51+Peg+b&in=", started().getDataString());
		text(a, "Search google").performClick();
		assertEquals("http://www.google.co.uk/search?q=51+Peg+b", started().getDataString());
		// The ADS search stays inside the app and starts AdsResultsActivity with the planet name.
		text(a, "Search NASA ADS").performClick();
		i = started();
		assertEquals(AdsResultsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("51 Peg b", i.getStringExtra("planet"));

		// A plus sign in the name is sent as itself, not as a space
		text(tab("PSR B1257+12 b", "Web"), "Search simbad").performClick();
		assertEquals("http://simbad.u-strasbg.fr/simbad/sim-basic?Ident=PSR+B1257%2B12+b&submit=SIMBAD+search", started().getDataString());
	}

	@Test
	public void otherPlanetsTabPlotsTheSystemAndOpensAPlanet() throws Exception
	{
		Activity a = tab("TRAPPIST-1 b", "Planets in system");
		assertEquals(1, find(a.getWindow().getDecorView(), OrbitPlot.class).size());
		// Tapping a planet name in the system list opens that planet's own page.
		text(a, "TRAPPIST-1 h").performClick();
		Intent i = started();
		assertEquals(PlanetInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("TRAPPIST-1 h", i.getStringExtra("planet"));
	}
}
