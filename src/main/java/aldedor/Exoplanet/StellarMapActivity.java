/*
 * Shows the planets the database returns after applying the user's preference filters as a stellar
 * map. The "type" extra picks the map: exactly "3D" gives the 3D view, and any other value gives
 * the 2D one.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import aldedor.Exoplanet.UI.StellarMap;
import aldedor.Exoplanet.UI.StellarMap3D;

public class StellarMapActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		String mapType = getIntent().getExtras().getString("type");
		//3D STelar Map
		if(mapType.equals("3D"))
		{
			StellarMap3D map = new StellarMap3D(this);
			
			map.SetPlanets(Database.GetInstance(getApplicationContext()).StellarMap_GetPlanetsFullWithFilters(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())));
			
			setContentView(map);
		}
		else //2D Stellar map
		{
			StellarMap map = new StellarMap(this);
			
			map.SetPlanets(Database.GetInstance(getApplicationContext()).StellarMap_GetPlanetsFullWithFilters(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())));
			// Only the 2D map gets a distance colour, read from "sm_dist" with "-1" as the
			// fallback.
			map.SetDistColour(Settings.GetInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).GetColour("sm_dist", "-1"));
			
			setContentView(map);
		}
	}	
}
