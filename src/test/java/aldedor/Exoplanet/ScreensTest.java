/*
 * Checks the remaining screens: the periodic table, both stellar maps, the preferences, the graph
 * and the OpenGL views. GL renderers run on the host against a proxy GL10 that only counts calls
 * by method name in glCalls. Private fields such as m_Planets, m_Renderer and m_VertexBuffer are
 * read by reflection to check what the views hold. glCalls is static and shared, so code that
 * counts one frame clears it first.
 */
package aldedor.Exoplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import aldedor.Exoplanet.UI.OrbitPlot;
import aldedor.Exoplanet.UI.OrbitPlot3D;
import aldedor.Exoplanet.UI.SizeCompare;
import aldedor.Exoplanet.UI.StellarMap;
import aldedor.Exoplanet.UI.StellarMap3D;
import aldedor.Exoplanet.tabs.Planet;

public class ScreensTest extends AppTest
{
	/** The view the activity set as its content. */
	private static View content(Activity a)
	{
		// The first child of the content frame is the view the activity passed to setContentView.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException
	{
		// getDeclaredField searches only the object's own class, so the field must be declared
		// there, not in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Counts calls per GL method name; merge with Integer::sum adds 1 for each call. The counts
	 * keep growing across frames until they are cleared.
	 */
	private static final Map<String, Integer> glCalls = new HashMap<String, Integer>();

	/** A GL context that only counts its calls by name, so that a renderer can run without a device. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> { glCalls.merge(method.getName(), 1, Integer::sum); return null; });

	private static GLSurfaceView.Renderer renderer(View v) throws ReflectiveOperationException
	{
		return (GLSurfaceView.Renderer) field(v, "m_Renderer");
	}

	@Test
	public void periodicTableCountsClassesByZoneAndListsThem() throws Exception
	{
		final Activity table = fromMain("Periodic Table");
		assertEquals("Generating table, please wait...", ShadowToast.getTextOfLatestToast());
		// The table is filled off the main thread after the toast. Cold Jovian is the last label
		// in tree order, so waiting for it waits for the whole table.
		waitFor(() -> texts(table).contains("Cold Jovian: 3"));
		// Three zones of six classes each, in tree order.
		List<String> expected = Arrays.asList("Hot Mercurian: 1", "Hot Subterran: 1", "Hot Terran: 2",
				"Hot Superterran: 1", "Hot Neptunian: 1", "Hot Jovian: 4", "Warm Mercurian: 0", "Warm Subterran: 0",
				"Warm Terran: 1", "Warm Superterran: 0", "Warm Neptunian: 1", "Warm Jovian: 1", "Cold Mercurian: 0",
				"Cold Subterran: 1", "Cold Terran: 2", "Cold Superterran: 0", "Cold Neptunian: 0", "Cold Jovian: 3");
		List<String> shown = new ArrayList<String>();
		for (Button b : find(table.getWindow().getDecorView(), Button.class))
		{
			shown.add(b.getText().toString());
			// A button is enabled exactly when its count is not 0.
			assertEquals(!b.getText().toString().endsWith(": 0"), b.isEnabled());
		}
		assertEquals(expected, shown);

		text(table, "Cold Subterran").performClick();
		Intent list = started();
		assertEquals(PlanetListActivity.class.getName(), list.getComponent().getClassName());
		// The click starts the planet list with that cell's planets in the serializable "list"
		// extra.
		assertEquals(Arrays.asList("TRAPPIST-1 h"), list.getSerializableExtra("list"));
	}

	private static View openMap(String type) throws Exception
	{
		text(Robolectric.setupActivity(ExoplanetActivity.class), "Stellar Systems Map").performClick();
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		// The item is picked by its label, so the dialog's item order does not matter.
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(type));
		return content(openStarted());
	}

	@Test
	public void stellarMapsDrawTheFilteredHostStars() throws Exception
	{
		// sm_dist holds a colour as a decimal string. -65536 is 0xFFFF0000 as a signed int, opaque
		// red, which the map must hold in m_DistColour.
		prefs().edit().putString("sm_filter", "MultiPlanet").putString("sm_dist", "-65536").commit();
		StellarMap map = (StellarMap) openMap("2D");
		assertEquals(15, ((List<?>) field(map, "m_Planets")).size());
		assertEquals(0xFFFF0000, field(map, "m_DistColour"));
		map.layout(0, 0, 480, 480);
		// Drawing at a fixed 480 square checks that drawing the filtered stars runs without an
		// error.
		map.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));

		prefs().edit().putString("sm_filter", "nofilter").commit();
		StellarMap3D map3D = (StellarMap3D) openMap("3D");
		List<?> planets = (List<?>) field(map3D, "m_Planets");
		assertEquals(24, planets.size());
		// A star north of the celestial equator is drawn above it, whatever its right ascension
		GLSurfaceView.Renderer renderer = renderer(map3D);
		// One frame fills m_VertexBuffer with three floats per star, in the order of m_Planets, so
		// index 3i + 1 is the y of planet i.
		renderer.onDrawFrame(GL);
		FloatBuffer points = (FloatBuffer) field(renderer, "m_VertexBuffer");
		for (int i = 0; i < planets.size(); i++)
		{
			Exoplanet.Star star = ((Exoplanet) planets.get(i)).star;
			// The star's name labels each check, and a declination starting with "+" must give a
			// positive y.
			assertEquals(star.Name, star.decli.startsWith("+"), points.get(3 * i + 1) > 0);
		}
	}

	@Test
	public void preferencesHoldEveryKeyAndUpdateNow() throws Exception
	{
		Preferences p = (Preferences) fromMain("Preferences");
		for (String key : new String[] {"sortorder", "sorton", "db_filter", "sm_filter", "sm_dist", "habcolour",
				"orbitcolour", "displayNA", "dailyupdate", "DatabaseUpdateTime"})
			assertNotNull(key, p.findPreference(key));
		// After the screen opens, sortorder holds DESC.
		assertEquals("DESC", prefs().getString("sortorder", null));
		// The update entry's intent names the nested Settings class of DatabaseUpdateIntent.
		assertEquals("aldedor.Exoplanet.DatabaseUpdateIntent$Settings", updateNow(p).getComponent().getClassName());
	}

	private static void pick(Activity charts, int group, String option)
	{
		// Radio groups are counted in tree order: 0 is the X axis and 1 the Y axis. A label that
		// matches no button clicks nothing.
		RadioGroup g = find(charts.getWindow().getDecorView(), RadioGroup.class).get(group);
		for (RadioButton b : find(g, RadioButton.class))
			if (b.getText().toString().equals(option))
				b.performClick();
	}

	private static List<String> seriesWith(XYMultipleSeriesDataset data, double x)
	{
		List<String> ret = new ArrayList<String>();
		// Adds a series title once for each point whose x lies within 0.001 of the given value.
		for (XYSeries s : data.getSeries())
			for (double[] point : s.getPoints())
				if (Math.abs(point[0] - x) < 1e-3)
					ret.add(s.getTitle());
		return ret;
	}

	@Test
	public void graphPlotsPlanetsWithBothValuesByMassClass() throws Exception
	{
		Activity charts = fromMain("Graph");
		pick(charts, 0, "Orbital period (Days)");
		pick(charts, 1, "Radius (Earth)");
		text(charts, "Graph").performClick();
		Intent chart = started();
		XYMultipleSeriesRenderer r = (XYMultipleSeriesRenderer) chart.getSerializableExtra(ChartFactory.RENDERER);
		// The title reads X label, "vs", Y label, then the number of points plotted: 14 planets
		// have both a period and a radius.
		assertEquals("Orbital period (Days) vs Radius (Earth) (14)", r.chartTitle);
		// The range starts exactly at the smallest plotted period, 0.7365474, which is the
		// Superterran point below.
		assertEquals(0.7365474, r.xMin, 1e-5);
		assertEquals(7665, r.xMax, 1e-3);
		XYMultipleSeriesDataset data = (XYMultipleSeriesDataset) chart.getSerializableExtra(ChartFactory.DATASET);
		int count = 0;
		for (XYSeries s : data.getSeries())
			count += s.getPoints().size();
		assertEquals(14, count);
		// Each probed planet sits in exactly one series, named after its mass class, and a planet
		// without a mass goes into "Unknown mass".
		assertEquals(Arrays.asList("Mercurian"), seriesWith(data, 10.3134));
		assertEquals(Arrays.asList("Subterran"), seriesWith(data, 18.7729));
		assertEquals(Arrays.asList("Terran"), seriesWith(data, 1.51088));
		assertEquals(Arrays.asList("Superterran"), seriesWith(data, 0.7365474));
		assertEquals(Arrays.asList("Neptunian"), seriesWith(data, 2.643898));
		assertEquals(Arrays.asList("Jovian"), seriesWith(data, 228.776));
		assertEquals(Arrays.asList("Unknown mass"), seriesWith(data, 129.9444));

		// The chart intent is opened as the chart library's scatter activity, which must take the
		// chart title and draw at 480 by 800.
		Activity shown = open(org.achartengine.ScatterChartActivity.class, chart);
		assertEquals(r.chartTitle, shown.getTitle().toString());
		View view = content(shown);
		view.layout(0, 0, 480, 800);
		view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void graphWithAnAxisNotPickedOnlyToasts() throws Exception
	{
		Activity charts = fromMain("Graph");
		pick(charts, 0, "Eccentricity");
		text(charts, "Graph").performClick();
		assertEquals("You must select a value for both the X and the Y axis", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void glScreensOpenWithTheirPlanet() throws Exception
	{
		Activity tab = open(Planet.class, planet(Planet.class, "HD 209458 b"));
		text(tab, "Size Compare").performClick();
		// Size Compare shows a toast before it opens, and its view holds the tab's planet in
		// m_Planet. The 3D orbit view holds exactly that one planet in m_Planets.
		assertEquals("Please wait, loading data...", ShadowToast.getTextOfLatestToast());
		SizeCompare sizes = (SizeCompare) content(openStarted());
		assertEquals("HD 209458 b", ((Exoplanet) field(sizes, "m_Planet")).planet);

		find(tab.getWindow().getDecorView(), OrbitPlot.class).get(0).performClick();
		OrbitPlot3D orbit = (OrbitPlot3D) content(openStarted());
		assertEquals(1, ((List<?>) field(orbit, "m_Planets")).size());
	}

	/** The calls of a frame drawn in a second GL context, as after the app comes back from the background. */
	private static Map<String, Integer> frameInANewContext(GLSurfaceView.Renderer r)
	{
		// The first context creates and draws once. The second onSurfaceCreated stands for a fresh
		// context, and the counts are cleared so that only the frame drawn in it is counted.
		r.onSurfaceCreated(GL, null);
		r.onDrawFrame(GL);
		r.onSurfaceCreated(GL, null);
		glCalls.clear();
		r.onDrawFrame(GL);
		return glCalls;
	}

	@Test
	public void glScreensRebuildTheirTexturesInANewContext() throws Exception
	{
		Activity tab = open(Planet.class, planet(Planet.class, "HD 209458 b"));
		text(tab, "Size Compare").performClick();
		Map<String, Integer> frame = frameInANewContext(renderer(content(openStarted())));
		// The frame draws nine times and makes one texture, so textures are generated again inside
		// the first frame after the context changes. The 3D orbit makes two.
		assertEquals(Integer.valueOf(9), frame.get("glDrawElements"));
		assertEquals(Integer.valueOf(1), frame.get("glGenTextures"));

		find(tab.getWindow().getDecorView(), OrbitPlot.class).get(0).performClick();
		frame = frameInANewContext(renderer(content(openStarted())));
		assertEquals(Integer.valueOf(2), frame.get("glGenTextures"));
	}

	@Test
	public void sizeCompareTexturesDecode() throws Exception
	{
		// AboutActivity serves only as a context for reading the assets.
		Activity a = Robolectric.setupActivity(AboutActivity.class);
		for (String name : new String[] {"mercury.jpg", "venus.jpg", "earth.jpg", "mars.jpg", "jupiter.jpg",
				"saturn.jpg", "uranus.png", "neptune.jpg"})
		{
			// Every texture asset must decode to a bitmap with a positive width.
			Bitmap b = BitmapFactory.decodeStream(a.getAssets().open(name));
			assertTrue(name, b != null && b.getWidth() > 0);
		}
	}
}
