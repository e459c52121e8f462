/*
 * Shows every planet of one star system: an orbit plot on top, then one tappable name row per
 * planet that opens that planet's detail screen. onCreate reads the "star" extra, asks the
 * database for the system's planet names, loads each planet and fills m_Items. CreateView then
 * turns m_Items into a vertical stack of rows split by one-pixel lines. AdHelper wraps the result
 * before it becomes the content view.
 */
package aldedor.Exoplanet.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import aldedor.Exoplanet.AdHelper;
import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;
import aldedor.Exoplanet.PlanetInfoActivity;
import aldedor.Exoplanet.R;
import aldedor.Exoplanet.Settings;
import aldedor.Exoplanet.UI.OrbitPlot;
import aldedor.Exoplanet.UnitConvert.DataHolder;
import aldedor.Exoplanet.UnitConvert.StringFormatDataHolder;

public class OtherPlanets  extends Activity{
	/**
	 * Rows in display order, with the plot wrapper first and then one name row per planet; a plain
	 * ArrayList, so no row is dropped for missing data.
	 */
	ArrayList<DataHolder> m_Items = new ArrayList<DataHolder>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String star = getIntent().getExtras().getString("star");
		ArrayList<String> PlanetNames = Database.GetInstance(getApplicationContext()).GetPlanetsInSystem(star);
		ArrayList<Exoplanet> Planets = new ArrayList<Exoplanet>();

		OrbitPlot t = new OrbitPlot(this);
		t.setHabColour(Settings.GetInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).GetColour("habcolour", "-16711936"));
		t.setOrbitColour(Settings.GetInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).GetColour("orbitcolour", "-16776961"));
		t.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,172));
		// The plot is handed this list before the loop below fills it with the loaded planets.
		t.setPlanets(Planets);
		m_Items.add(new ViewHolder(null,null,t));
		for(String p : PlanetNames)
		{
			m_Items.add(new StringFormatDataHolder(p, null, ""));
			Planets.add(Database.GetInstance(getApplicationContext()).GetExoPlanet(p));
		}
		setContentView(AdHelper.GetInstance().getAdView(this,CreateView()));		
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

			// A row with neither a value nor conversions is taken as a view wrapper. The cast sits
			// in a try, so a non-ViewHolder row here, or a view that already has a parent (addView
			// throws then), is logged and skipped.
			if(Data.Value == null && Data.ConversionFunctions == null)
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
						Intent i = new Intent(OtherPlanets.this, PlanetInfoActivity.class);
						// The planet name passed on is the row's text less its final character.
						i.putExtra("planet",Data.toString().substring(0, Data.toString().length()-1));
						startActivity(i);
					}	
				});
				ret.addView(tv);
			}
		}	
		
		// One more divider closes the list below the last row.
		LinearLayout temp = new LinearLayout(this);
		temp.setBackgroundColor(0xFF35383A);
		temp.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
		ret.addView(temp);

		return ret;
	}
}
