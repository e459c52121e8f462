/*
 * Shows the host star of the planet named by the "planet" extra. GetStarList builds value rows for
 * distance, spectral type, mass, radius, metallicity, a habitable-zone range computed from the
 * star, temperature, sky position and five magnitudes. For a binary system it adds per-star rows,
 * orbit rows and an orbit view. CreateView turns the rows into a vertical stack with one-pixel
 * dividers, where tapping a value row switches its unit. m_Planet must be loaded before
 * GetStarList reads it, and m_Items built before CreateView walks it.
 */
package aldedor.Exoplanet.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import aldedor.Exoplanet.AdHelper;
import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetMaths;
import aldedor.Exoplanet.R;
import aldedor.Exoplanet.UI.StarOrbit;
import aldedor.Exoplanet.UnitConvert.DataHolder;
import aldedor.Exoplanet.UnitConvert.DoubleFormatDataHolder;
import aldedor.Exoplanet.UnitConvert.SingleFormatDataHolder;
import aldedor.Exoplanet.UnitConvert.StringFormatDataHolder;
import aldedor.Exoplanet.UnitConvert.UnitConversion;

public class Star extends Activity
{
    ArrayList<DataHolder> m_Items;
    private Exoplanet m_Planet;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    m_Planet = Database.GetInstance(getApplicationContext()).GetExoPlanet(getIntent().getExtras().getString("planet"));
	    ScrollView layout = new ScrollView(this);
		m_Items = GetStarList();
		layout.addView(CreateView());
		setContentView(AdHelper.GetInstance().getAdView(this,layout));	
	}
	
	private ArrayList<DataHolder> GetStarList()
	{
		// Null-filtering list: with "displayNA" off, rows whose value is missing are refused, so
		// the preference is set before the first add.
		NullArrayList ret = new NullArrayList();
		ret.setPreference(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

		ret.add(new SingleFormatDataHolder("Distance: ",UnitConversion.StarDistance,m_Planet.star.dist));
		ret.add(new StringFormatDataHolder("Spectral Type: ",null,m_Planet.star.SpecType));
		ret.add(new SingleFormatDataHolder("Mass: ",UnitConversion.StarMass,m_Planet.star.mass));
		ret.add(new SingleFormatDataHolder("Radius: ",UnitConversion.StarRadius,m_Planet.star.radius));
		ret.add(new SingleFormatDataHolder("Metallicity: ",UnitConversion.Metallicity,m_Planet.star.metallicity));
		// One row carries both the inner and the outer habitable-zone edge, each computed from the
		// star, under the distance conversions used for planets.
		ret.add(new DoubleFormatDataHolder("Habitable Zone: ",UnitConversion.PlanetDistanceConversion,PlanetMaths.InnerHabitableZone(m_Planet.star),PlanetMaths.OuterHabitableZone(m_Planet.star)));
		ret.add(new SingleFormatDataHolder("Temperature: ",UnitConversion.StarTemperature,m_Planet.star.temp));
		ret.add(new StringFormatDataHolder("Right Ascension: ",null,m_Planet.star.rightAsc));
		ret.add(new StringFormatDataHolder("Declination: ",null,m_Planet.star.decli));
		// Magnitudes are unitless, so these five rows carry no conversions.
		ret.add(new SingleFormatDataHolder("MagV: ",null,m_Planet.star.magV));
		ret.add(new SingleFormatDataHolder("MagI: ",null,m_Planet.star.magI));
		ret.add(new SingleFormatDataHolder("MagH: ",null,m_Planet.star.magH));
		ret.add(new SingleFormatDataHolder("MagJ: ",null,m_Planet.star.magJ));
		ret.add(new SingleFormatDataHolder("MagK: ",null,m_Planet.star.magK));
		
		// The rows below read indices 0 and 1 of the per-star arrays, so those arrays must hold
		// two entries whenever the database reports a binary system.
		if (Database.GetInstance(getApplicationContext()).isBinaryStarSystem(m_Planet.star))
		{
			// Label-only rows head the star A, star B and system sections.
			ret.add(new StringFormatDataHolder("Star A",null,""));
			ret.add(new SingleFormatDataHolder("Mass: ",UnitConversion.StarMass,m_Planet.star.binarySystem.mass[0]));
			ret.add(new SingleFormatDataHolder("Radius: ",UnitConversion.StarRadius,m_Planet.star.binarySystem.radius[0]));
			ret.add(new SingleFormatDataHolder("Temperature: ",UnitConversion.StarTemperature,m_Planet.star.binarySystem.temp[0]));
			ret.add(new SingleFormatDataHolder("Metallicity: ",UnitConversion.Metallicity,m_Planet.star.binarySystem.metallicity[0]));
			ret.add(new StringFormatDataHolder("Star B",null,""));
			ret.add(new SingleFormatDataHolder("Mass: ",UnitConversion.StarMass,m_Planet.star.binarySystem.mass[1]));
			ret.add(new SingleFormatDataHolder("Radius: ",UnitConversion.StarRadius,m_Planet.star.binarySystem.radius[1]));
			ret.add(new SingleFormatDataHolder("Temperature: ",UnitConversion.StarTemperature,m_Planet.star.binarySystem.temp[1]));
			ret.add(new SingleFormatDataHolder("Metallicity: ",UnitConversion.Metallicity,m_Planet.star.binarySystem.metallicity[1]));
			ret.add(new StringFormatDataHolder("System Properties:",null,""));
			ret.add(new SingleFormatDataHolder("Orbit period: ",UnitConversion.PlanetPeriodConversion,m_Planet.star.binarySystem.period));
			ret.add(new SingleFormatDataHolder("Semi-major Axis: ",UnitConversion.PlanetDistanceConversion,m_Planet.star.binarySystem.semiAxis));
			ret.add(new SingleFormatDataHolder("Eccentricity: ",null,m_Planet.star.binarySystem.ecc));
			ret.add(new SingleFormatDataHolder("Inclination: ",UnitConversion.Degree,m_Planet.star.binarySystem.incl));
			// The orbit view comes last, under the system rows; a ViewHolder never counts as null,
			// so the filter keeps it.
			StarOrbit o = new StarOrbit(this);
			o.setPlanet(m_Planet);
			o.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,172));
			ret.add(new ViewHolder(null,null,o));
		}
		
		return ret;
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
			
			// Views are added as they are; addView throws for a view that already has a parent,
			// and the catch logs it and drops that row.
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
						// A tap advances the row to its next unit and redraws the text; Data and
						// tv are final so the listener can capture them.
						Data.ChangeUnit();
						tv.setText(Data.toString());
					}	
				});
				ret.addView(tv);
			}
		}		
				
		// The stack ends with the last row; no divider follows it.
		return ret;
	}
}
