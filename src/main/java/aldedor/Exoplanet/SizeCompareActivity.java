/*
 * Loads the planet named by the "planet" extra from the database and shows it in a SizeCompare
 * view.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.os.Bundle;

import aldedor.Exoplanet.UI.SizeCompare;

//Wraps SizeCompare view in an activity
public class SizeCompareActivity extends Activity
{	
	Exoplanet m_Planet;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		m_Planet = Database.GetInstance(getApplicationContext())
			.GetExoPlanet(getIntent().getExtras().getString("planet"));
		
		SizeCompare sc = new SizeCompare(this);
		sc.setPlanet(m_Planet);
		
		setContentView(sc);
	}
	
}
