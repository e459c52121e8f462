/*
 * Offers four searches for the planet named by the "planet" extra. Three buttons open a browser on
 * a query URL built from the name, and one opens an in-app results screen with the name as an
 * extra. onCreate loads m_Planet before adding the buttons, so it is set before any listener can
 * run. The buttons sit in a vertical layout inside a ScrollView that AdHelper wraps.
 */
package aldedor.Exoplanet.tabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import aldedor.Exoplanet.AdHelper;
import aldedor.Exoplanet.AdsResultsActivity;
import aldedor.Exoplanet.Database;
import aldedor.Exoplanet.Exoplanet;

public class Web extends Activity
{
	private Exoplanet m_Planet;
	
	/**
	 * Listener fields are built with the activity but read m_Planet only at click time.
	 */
	View.OnClickListener sim_Click = new View.OnClickListener() {
		public void onClick(View v) 
		{
			// The name is percent-encoded but for its spaces, which are then turned into '+'. The
			// template itself has no spaces, so only spaces in the planet name change.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://simbad.u-strasbg.fr/simbad/sim-basic?Ident=%s&submit=SIMBAD+search",Uri.encode(m_Planet.planet, " ")).replace(" ","+"))));
		}
    };
    
    View.OnClickListener arxiv_Click = new View.OnClickListener() {
		public void onClick(View v) 
		{
			// A '+' inside the name is percent-encoded by Uri.encode before spaces become '+', so
			// the two stay distinct; for example "HD 209458 b" becomes query=HD+209458+b.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://search.arxiv.org:8081/?query=%s&in=",Uri.encode(m_Planet.planet, " ")).replace(" ","+"))));
		}
    };
    
    View.OnClickListener google_Click = new View.OnClickListener() {
		public void onClick(View v) 
		{
			// Same scheme: "Kepler-22 b" becomes q=Kepler-22+b, with '-' left as is because
			// Uri.encode treats it as unreserved.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.google.co.uk/search?q=%s",Uri.encode(m_Planet.planet, " ")).replace(" ","+"))));
		}
    };
    
    View.OnClickListener ads_Click = new View.OnClickListener() {
		public void onClick(View v) 
		{
			// No URL here: the raw, unencoded name goes as the "planet" extra.
			startActivity(new Intent(Web.this,AdsResultsActivity.class).putExtra("planet", m_Planet.planet));
		}
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    m_Planet = Database.GetInstance(getApplicationContext()).GetExoPlanet(getIntent().getExtras().getString("planet"));
	    LinearLayout layout = new LinearLayout(this);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
	    ScrollView main = new ScrollView(this);
	    main.addView(layout);
		Button btn = new Button(this);
		btn.setText("Search simbad");
		btn.setOnClickListener(sim_Click);
		layout.addView(btn);
		Button btn1 = new Button(this);
		btn1.setText("Search arXiv");
		btn1.setOnClickListener(arxiv_Click);
		layout.addView(btn1);
		Button btn2 = new Button(this);
		btn2.setText("Search google");
		btn2.setOnClickListener(google_Click);
		layout.addView(btn2);
		Button btn3 = new Button(this);
		btn3.setText("Search NASA ADS");
		btn3.setOnClickListener(ads_Click);
		layout.addView(btn3);
		setContentView(AdHelper.GetInstance().getAdView(this,main));	
	}
}
