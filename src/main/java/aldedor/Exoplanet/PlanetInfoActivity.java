/*
 * Shows one planet as a set of tabs. The planet name from the "planet" extra sets the title and is
 * passed, under the same key, to the Planet, Star and Web tab activities. The planet's database
 * record is used only to decide whether a fourth tab for the rest of its system is added. That tab
 * gets the star's name under "star" instead of the planet name.
 */
package aldedor.Exoplanet;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TabHost;

import aldedor.Exoplanet.tabs.OtherPlanets;
import aldedor.Exoplanet.tabs.Planet;
import aldedor.Exoplanet.tabs.Star;
import aldedor.Exoplanet.tabs.Web;

public class PlanetInfoActivity extends TabActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		//get extras of activity
		String planet = getIntent().getExtras().getString("planet");
		
		//set title
		setTitle("Exoplanet - " + planet);
		
		Exoplanet exo = Database.GetInstance(getApplicationContext()).GetExoPlanet(planet);
		
		// Tabs appear in the order they are added: Planet, Star, Web, then Other planets when
		// present.
		TabHost th = getTabHost();
		th.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Tab for Planet
		TabHost.TabSpec planetSpec = th.newTabSpec("Planet"); 
		planetSpec.setIndicator("Planet");
		planetSpec.setContent(new Intent(this, Planet.class).putExtra("planet", planet)); 
		th.addTab(planetSpec);

		// Tab for Star
		TabHost.TabSpec starSpec = th.newTabSpec("Star");
		starSpec.setIndicator("Star");
		starSpec.setContent(new Intent(this, Star.class).putExtra("planet", planet));
		th.addTab(starSpec);
		
		// Tab for Web
		TabHost.TabSpec webSpec = th.newTabSpec("Web");
		webSpec.setIndicator("Web");
		webSpec.setContent(new Intent(this, Web.class).putExtra("planet", planet));
		th.addTab(webSpec);

		//If we have other planets in system, enable it the display of other planets
		if(Database.GetInstance(getApplicationContext()).OtherPlanetesInSystem(exo))
		{
			TabHost.TabSpec otherSpec = th.newTabSpec("Planets in system");
			otherSpec.setIndicator("Other planets");
			// exo must be non-null with a star here, since its star name is read directly.
			otherSpec.setContent(new Intent(this, OtherPlanets.class).putExtra("star", exo.star.Name));
			th.addTab(otherSpec);
		}
		setContentView(th);
	}
}
