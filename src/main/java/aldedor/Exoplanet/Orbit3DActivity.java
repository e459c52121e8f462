/*
 * Loads the planet named by the "planet" extra from Database and shows its orbit in a full-screen
 * OrbitPlot3D. GetExoPlanet returns null when no planet has that name.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.os.Bundle;

import aldedor.Exoplanet.UI.OrbitPlot3D;

public class Orbit3DActivity extends Activity
{
	Exoplanet m_Planet;
	
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);		
		
		m_Planet = Database.GetInstance(getApplicationContext()).GetExoPlanet(getIntent().getExtras().getString("planet"));
		OrbitPlot3D orbit = new OrbitPlot3D(this);
		orbit.setPlanet(m_Planet);
		
		
		setContentView(orbit);
	}

}
