/*
 * Builds the detail screen for the planet named by the "planet" extra. GetPlanetList assembles the
 * rows: optional diagrams and a size-compare button, each wrapped in ViewHolder, then value rows
 * for mass, radius, derived gravity and escape velocity, and discovery and orbit data. CreateView
 * stacks them with one-pixel dividers; value rows switch units when tapped, while wrapped views
 * keep their own behaviour. onCreate must load m_Planet before GetPlanetList reads it, and the
 * list must exist before CreateView walks it.
 */
package aldedor.Exoplanet.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import aldedor.Exoplanet.AdHelper;
import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.Orbit3DActivity;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.R;
import aldedor.Exoplanet.Settings;
import aldedor.Exoplanet.SizeCompareActivity;
import aldedor.Exoplanet.UI.OrbitPlot;
import aldedor.Exoplanet.UI.RadialVelocity;
import aldedor.Exoplanet.UI.TransitDiagram;
import aldedor.Exoplanet.UnitConvert.DataHolder;
import aldedor.Exoplanet.UnitConvert.SingleFormatDataHolder;
import aldedor.Exoplanet.UnitConvert.StringFormatDataHolder;
import aldedor.Exoplanet.UnitConvert.UnitConversion;

public class Planet extends Activity 
{
	/**
	 * Filled once in onCreate; CreateView walks it in order.
	 */
	ArrayList<DataHolder> m_Items;
	private Exoplanet m_Planet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_Planet = Database.GetInstance(getApplicationContext()).GetExoPlanet(getIntent().getExtras().getString("planet"));
		ScrollView layout = new ScrollView(this);
		m_Items = GetPlanetList();
		layout.addView(CreateView());
		setContentView(AdHelper.GetInstance().getAdView(this,layout));
	}
	
	private LinearLayout CreateView()
	{
		LinearLayout ret = new LinearLayout(this);
		ret.setOrientation(LinearLayout.VERTICAL);
		ret.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		for(final DataHolder Data : m_Items)
		{
			LinearLayout temp = new LinearLayout(this);
			temp.setBackgroundColor(0xFF35383A);
			temp.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
			ret.addView(temp);
			
			// Wrapped views go in as they are; addView throws if a view already has a parent, and
			// the catch logs that and skips the row.
			if(Data instanceof ViewHolder)
			{
				try {
					ret.addView(((ViewHolder)Data).m_View);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				final TextView tv = new TextView(this);
				tv.setText(Data.toString());
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
				tv.setPadding(0, 10, 0, 10);
				tv.setOnClickListener(new View.OnClickListener(){

					public void onClick(View arg0) {
						// Each tap moves the row to its next unit, then re-reads its text; Data
						// and tv are final so the listener can capture them.
						Data.ChangeUnit();
						tv.setText(Data.toString());
					}	
				});
				ret.addView(tv);
			}
		}
		
		LinearLayout temp = new LinearLayout(this);
		temp.setBackgroundColor(0xFF35383A);
		temp.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
		ret.addView(temp);
		
		return ret;
	}
	
	private ArrayList<DataHolder> GetPlanetList()
	{
		// With "displayNA" off, rows holding a null value are left out; setPreference must run
		// before any add for that filter to apply.
		NullArrayList ret = new NullArrayList();
		ret.setPreference(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

		// -1E08F marks a value missing from the database
		if (m_Planet.ecc != Database.NullValue && m_Planet.semiAxis != Database.NullValue)
		{
			OrbitPlot t = new OrbitPlot(this);
			t.setPlanet(m_Planet);
			t.setHabColour(Settings.GetInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).GetColour("habcolour", "-16711936"));
			t.setOrbitColour(Settings.GetInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).GetColour("orbitcolour", "-16776961"));
			t.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,172));
			// The 3D view needs the inclination, so the plot is tappable only when that value is
			// known.
			if(m_Planet.incl != Database.NullValue)
				t.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						Intent i = new Intent(Planet.this, Orbit3DActivity.class);
						i.putExtra("planet",m_Planet.planet);
						startActivity(i);
					}
				});
			ret.add(new ViewHolder(null,null,t));
		}
		// The method string picks the diagram, ignoring case: "transit" gets a transit diagram,
		// "RADIAL VELOCITY" a velocity curve, and any other method neither.
		if (m_Planet.method.equalsIgnoreCase("Transit"))
		{
			TransitDiagram transit = new TransitDiagram(this);
			transit.setPlanet(m_Planet);
			transit.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,172));
			ret.add(new ViewHolder(null,null,transit));
		}
		if (m_Planet.method.equalsIgnoreCase("Radial velocity"))
		{
			RadialVelocity rv = new RadialVelocity(this);
			rv.setPlanet(m_Planet);
			rv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,172));
			ret.add(new ViewHolder(null,null,rv));
		}
		
		// Size comparison needs a radius, so the button appears only when one is stored; wrapping
		// it in ViewHolder makes CreateView add it with its own listener instead of the unit
		// toggle.
		if(m_Planet.radius != Database.NullValue)
		{
			final TextView tv = new TextView(this);
			tv.setText("Size Compare");
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
			tv.setPadding(0, 10, 0, 10);
			tv.setOnClickListener(new View.OnClickListener(){

				public void onClick(View arg0) {
					Toast.makeText(Planet.this, "Please wait, loading data...", Toast.LENGTH_LONG).show();
					Intent i = new Intent(Planet.this, SizeCompareActivity.class);
					i.putExtra("planet",m_Planet.planet);
					startActivity(i);
				}	
			});
			ret.add(new ViewHolder(null,null,tv));
		}

		// These value rows pass through the list's null filter, so with "displayNA" off a row
		// whose value is missing drops out while the rest keep this order.
		ret.add(new SingleFormatDataHolder("Mass: ",UnitConversion.PlanetMassConversion,m_Planet.mass));
		ret.add(new SingleFormatDataHolder("Radius: ",UnitConversion.PlanetRadiusConversion,m_Planet.radius));
		ret.add(new SingleFormatDataHolder("Surface Gravity: ",UnitConversion.PlanetGravityConversion,PlanetMaths.SurfaceGravity(m_Planet)));
		ret.add(new SingleFormatDataHolder("Escape Velocity: ",UnitConversion.PlanetVelocityConversion,PlanetMaths.EscapeVelocity(m_Planet)));
		ret.add(new StringFormatDataHolder("Detection Method: ",null,m_Planet.method));
		ret.add(new StringFormatDataHolder("Discovery Year: ",null,String.format("%d", m_Planet.year)));
		ret.add(new SingleFormatDataHolder("Orbit period: ",UnitConversion.PlanetPeriodConversion,m_Planet.period));
		ret.add(new SingleFormatDataHolder("Semi-major Axis: ",UnitConversion.PlanetDistanceConversion,m_Planet.semiAxis));
		// Eccentricity has no unit, so no conversion list is given.
		ret.add(new SingleFormatDataHolder("Eccentricity: ",null,m_Planet.ecc));
		ret.add(new SingleFormatDataHolder("Inclination: ",UnitConversion.Degree,m_Planet.incl));
		ret.add(new SingleFormatDataHolder("Argument of Periastron: ",UnitConversion.Degree,m_Planet.omega));
		return ret;
	}
}
