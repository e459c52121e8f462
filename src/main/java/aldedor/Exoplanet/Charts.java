/*
 * Lets the user pick two planet properties from matching radio groups and plots every planet that
 * has both as a scatter chart. The button calls setUpGraph, which reads the checked indexes, pulls
 * each planet's values through getAxisData, tracks the axis range, and sorts points into seven
 * series by planet mass. The series and their colour renderers are added in the same order so they
 * pair by position, and achartengine's scatter chart activity is then started with them.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import aldedor.Exoplanet.UnitConvert.PlanetMassConversion;
import aldedor.Exoplanet.UnitConvert.PlanetRadiusConversion;

public class Charts extends Activity
{
	
	RadioGroup m_xAxis;
	RadioGroup m_yAxis;
	/**
	 * The index in this array is the axis key: it becomes each radio button's id and is matched by
	 * the cases in getAxisData, so entries must stay in that order.
	 */
	private String[] m_Options = {"Semi-major axis (AU)", "Eccentricity", "Orbital period (Days)", "Mass (Earth)", "Discovery year", "Radius (Earth)", "Distance (pc)", "Inclination", "Argument of Periastron"};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    ViewGroup.LayoutParams radiolp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    
	    LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        ScrollView main = new ScrollView(this);
        main.addView(layout);
	    
	    TextView xAxisLabel = new TextView(this);
	    xAxisLabel.setText("X Axis");
	    layout.addView(xAxisLabel);
	    
	    m_xAxis = new RadioGroup(Charts.this);
	    for (int i = 0; i < m_Options.length; i++)
	    {
	    	RadioButton btn = new RadioButton(Charts.this);
	    	btn.setText(m_Options[i]);
	    	btn.setLayoutParams(radiolp);
	    	// Button ids equal the option index, so getCheckedRadioButtonId returns the index
	    	// directly; both groups reuse ids 0 to 8, which works because each is read only
	    	// through its own group.
	    	btn.setId(i);
	    	m_xAxis.addView(btn);
	    }
	    
	    layout.addView(m_xAxis);
	    
	    TextView yAxisLabel = new TextView(this);
	    yAxisLabel.setText("Y Axis");
	    layout.addView(yAxisLabel);
	    
	    m_yAxis = new RadioGroup(Charts.this);
	    for (int i = 0; i < m_Options.length; i++)
	    {
	    	RadioButton btn = new RadioButton(Charts.this);
	    	btn.setText(m_Options[i]);
	    	btn.setLayoutParams(radiolp);
	    	btn.setId(i);
	    	m_yAxis.addView(btn);
	    }
	    
	    layout.addView(m_yAxis);
	    
	    Button graph = new Button(Charts.this);
	    graph.setText("Graph (This may take some time)");
	    graph.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				setUpGraph();
			}
	    	
	    });
	    layout.addView(graph);
	    
	    setContentView(AdHelper.GetInstance().getAdView(this, main));
	}
	
	private void setUpGraph()
	{
		int xAxis = m_xAxis.getCheckedRadioButtonId();
		int yAxis = m_yAxis.getCheckedRadioButtonId();
		
		// getCheckedRadioButtonId gives -1 when no button in the group is checked.
		if (xAxis == -1 || yAxis == -1)
		{
			Toast.makeText(this, "You must select a value for both the X and the Y axis", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Minimums start high and maximums at 0, so a maximum never drops below 0; if no planet
		// has both values, the range is left at 1E10 to 0.
		float minX = 1E10f,  minY = 1E10f, maxX = 0, maxY = 0;
		
		XYSeries Mercurian = new XYSeries("Mercurian");
		XYSeries Subterran = new XYSeries("Subterran");
		XYSeries Terran = new XYSeries("Terran");
		XYSeries Superterran = new XYSeries("Superterran");
		XYSeries Neptunian = new XYSeries("Neptunian");
		XYSeries Jovian = new XYSeries("Jovian");
		XYSeries Unknown = new XYSeries("Unknown mass");
		
		int count = 0;
		ArrayList<Exoplanet> planets = Database.GetInstance(getApplicationContext()).GetPlanetsFull();
		for (Exoplanet p : planets)
		{
			float x = getAxisData(xAxis, p);
			float y = getAxisData(yAxis, p);
			
			// -100000000 marks a missing value
			if (x == Database.NullValue || y == Database.NullValue)
				continue;
			
			minX = Math.min(minX, x);
			minY = Math.min(minY, y);
			
			maxX = Math.max(maxX, x);
			maxY = Math.max(maxY, y);
			
			// Classify by mass converted to Earth masses
			if (p.mass == Database.NullValue)
				Unknown.add(x, y);
			else if (p.mass * 317.83 < 0.1)
				Mercurian.add(x, y);
			else if (p.mass *317.83 < 0.5)
				Subterran.add(x, y);
			else if (p.mass *317.83 < 2)
				Terran.add(x, y);
			else if (p.mass *317.83 < 10)
				Superterran.add(x, y);
			else if (p.mass *317.83 < 50)
				Neptunian.add(x, y);
			else
				Jovian.add(x, y);
			
			// Counts each planet that passed the missing-value check and went into a series, for
			// the chart title; for example a mass of 0.01 gives 0.01 * 317.83 = 3.18 and falls in
			// Superterran. When mass is an axis, null-mass planets were already skipped, so
			// Unknown stays empty.
			count++;	
		}
		
		XYMultipleSeriesDataset finalData = new XYMultipleSeriesDataset();
		finalData.addSeries(Mercurian);
		finalData.addSeries(Subterran);
		finalData.addSeries(Terran);
		finalData.addSeries(Superterran);
		finalData.addSeries(Neptunian);
		finalData.addSeries(Jovian);
		finalData.addSeries(Unknown);
		
		//Last few components - set up the renderers
		XYMultipleSeriesRenderer renderer = setUpRenderer(minX, maxX, minY, maxY, m_Options[xAxis], m_Options[yAxis], count);
		// Renderers match series by position, so this order gives Mercurian red, Subterran white,
		// Terran blue, Superterran cyan, Neptunian green, Jovian yellow and Unknown magenta;
		// adding or reordering a series needs the same change here.
		renderer.addSeriesRenderer(getRenderer(Color.RED));
		renderer.addSeriesRenderer(getRenderer(Color.WHITE));
		renderer.addSeriesRenderer(getRenderer(Color.BLUE));
		renderer.addSeriesRenderer(getRenderer(Color.CYAN));
		renderer.addSeriesRenderer(getRenderer(Color.GREEN));
		renderer.addSeriesRenderer(getRenderer(Color.YELLOW));
		renderer.addSeriesRenderer(getRenderer(Color.MAGENTA));
		
		//Draw the graph!
		startActivity(ChartFactory.getScatterChartIntent(Charts.this, finalData, renderer));
	}
	
	private float getAxisData(int axis, Exoplanet p)
	{
		// Starts as the null marker so an axis index outside 0 to 8 yields a missing value, which
		// setUpGraph skips.
		float value = Database.NullValue;
		switch (axis)
		{
		case 0:
			value = p.semiAxis;
			break;
		case 1:
			value = p.ecc;
			break;
		case 2:
			value = p.period;
			break;
		case 3:
			// Mass and radius are converted only when present, so the null marker is never scaled
			// into a number that would slip past the missing-value check.
			if (p.mass != Database.NullValue)
				value = p.mass * PlanetMassConversion.EarthMass.JupiterEarth;
			else
				value = Database.NullValue;
			break;
		case 4:
			value = p.year;
			break;
		case 5:
			if (p.radius != Database.NullValue)
				value = p.radius * PlanetRadiusConversion.EarthRadius.EarthJupiter;
			else
				value = Database.NullValue;
			break;
		case 6:
			value = p.star.dist;
			break;
		case 7:
			value = p.incl;
			break;
		case 8:
			value = p.omega;
			break;
		}
		
		return value;
	}
	
	private XYSeriesRenderer getRenderer(int color)
	{
		XYSeriesRenderer ret = new XYSeriesRenderer();
		ret.setColor(color);
		ret.setPointStyle(PointStyle.CIRCLE);
		ret.setFillPoints(true);
		
		return ret;
	}

	private XYMultipleSeriesRenderer setUpRenderer(float minX, float maxX, float minY, float maxY, String xAxis, String yAxis, int count) {
		XYMultipleSeriesRenderer ret = new XYMultipleSeriesRenderer();
		ret.setAxisTitleTextSize(16);
		ret.setChartTitleTextSize(20);
		ret.setLabelsTextSize(15);
		ret.setLegendTextSize(15);
		ret.setPointSize(5f);
		ret.setMargins(new int[] {20, 30, 15, 20});
		// The title shows both axis names and the number of plotted planets, e.g. "Eccentricity vs
		// Mass (Earth) (42)".
		ret.setChartTitle(String.format("%s vs %s (%d)", xAxis, yAxis, count));
		ret.setXTitle(xAxis);
		ret.setYTitle(yAxis);
		// Axis bounds come straight from the data extremes with no padding, so the outermost
		// points sit on the chart edges.
		ret.setXAxisMin(minX);
		ret.setXAxisMax(maxX);
		ret.setYAxisMin(minY);
		ret.setYAxisMax(maxY);
		ret.setAxesColor(Color.WHITE);
		ret.setLabelsColor(Color.WHITE);
		ret.setZoomButtonsVisible(true);
		ret.setShowGrid(true);
		return ret;
	}
}
