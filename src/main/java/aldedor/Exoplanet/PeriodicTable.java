package aldedor.Exoplanet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import aldedor.Exoplanet.UnitConvert.PlanetMassConversion;

/**
 * Sorts planets into a 6×3 grid of six mass classes by three temperature zones. The lists are
 * filled on a background thread and are only shown once that thread posts Update to the UI thread.
 */
public class PeriodicTable extends Activity implements Runnable 
{
	//List of planets, and controls needed for the periodic table
	private ArrayList<String>[] Mercurian = new ArrayList[3];
	private ArrayList<String>[] Subterran = new ArrayList[3];
	private ArrayList<String>[] Terran = new ArrayList[3];
	private ArrayList<String>[] Superterran = new ArrayList[3];
	private ArrayList<String>[] Neptunian = new ArrayList[3];
	private ArrayList<String>[] Jovian = new ArrayList[3];
	
	/**
	 * Indexed [mass class][zone]. Class runs 0..5 from Mercurian to Jovian, and zone is Hot, Warm
	 * or Cold; Update and CreateRow both rely on this order.
	 */
	private Button[][] m_Buttons;
	
	//3 zones - hot - too close to star, cold- too far from star, habitable zone
	private static final int Hot = 0;
	/**
	 * Zone values also index every list array and the second button index, so they must stay
	 * within 0..2 to match the arrays of size 3.
	 */
	private static final int Warm = 1;
	private static final int Cold = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//create lists
		for ( int i = 0; i < 3; i++)
		{
			Mercurian[i] = new ArrayList<String>();
			Subterran[i] = new ArrayList<String>();
			Terran[i] = new ArrayList<String>();
			Superterran[i] = new ArrayList<String>();
			Neptunian[i] = new ArrayList<String>();
			Jovian[i] = new ArrayList<String>();
		}
		
		//create layout for activity
		LinearLayout main = new LinearLayout(this);
		main.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		main.setOrientation(LinearLayout.VERTICAL);
		
		//Create buttons, disabled until planet count determined
		// The buttons must exist before CreateRow runs, since it only lays them out and attaches
		// listeners.
		m_Buttons = new Button[6][3];
		for ( int i = 0; i < 6; i++)
		{
			for ( int j = 0; j < 3; j++)
			{
				m_Buttons[i][j] = new Button(this);
				// Staying disabled means a list can't be opened while the background thread is
				// still filling it.
				m_Buttons[i][j].setEnabled(false);
			}
		}
		
		// Each zone becomes one horizontal row. With weight 1 on rows and buttons, the three rows
		// share the height and the six buttons share each row's width.
		main.addView(CreateRow(Hot));
		main.addView(CreateRow(Warm));
		main.addView(CreateRow(Cold));
		
		// The content is set before the thread starts, so the empty, disabled grid shows while the
		// database is read.
		setContentView(main);
		
		//Start background thread
		new Thread(this, "Table").start();
	}
	
	//Update the button - the main body of work once the data has been parsed
	//index - the zone to work on
	//prefix - the String to append to the button
	private void Update(int index, String prefix)
	{
		// Called only on the UI thread after all lists are complete. A class with no planets keeps
		// its button disabled, so an empty list is never opened.
		m_Buttons[0][index].setText(String.format("%s Mercurian: %d", prefix, Mercurian[index].size()));
		m_Buttons[0][index].setEnabled(Mercurian[index].size() != 0);
		m_Buttons[1][index].setText(String.format("%s Subterran: %d", prefix, Subterran[index].size()));
		m_Buttons[1][index].setEnabled(Subterran[index].size() != 0);
		m_Buttons[2][index].setText(String.format("%s Terran: %d", prefix, Terran[index].size()));
		m_Buttons[2][index].setEnabled(Terran[index].size() != 0);
		m_Buttons[3][index].setText(String.format("%s Superterran: %d", prefix, Superterran[index].size()));
		m_Buttons[3][index].setEnabled(Superterran[index].size() != 0);
		m_Buttons[4][index].setText(String.format("%s Neptunian: %d", prefix, Neptunian[index].size()));
		m_Buttons[4][index].setEnabled(Neptunian[index].size() != 0);
		m_Buttons[5][index].setText(String.format("%s Jovian: %d", prefix, Jovian[index].size()));
		m_Buttons[5][index].setEnabled(Jovian[index].size() != 0);
	}
	
	//Create a row of buttons - row being hot, warn or cold
	//Each button is made with an onClickListener to show the list of
	//planets in the selected category
	private LinearLayout CreateRow(final int index)
	{
		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		
		//Mercurian button
		m_Buttons[0][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[0][index].setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				// Sent as a serializable ArrayList. PlanetListActivity reads the same "list" key
				// and shows these names instead of querying the database.
				i.putExtra("list", Mercurian[index]);
				startActivity(i);
			}
		});
		row.addView(m_Buttons[0][index]);
		
		//subterran button
		m_Buttons[1][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[1][index].setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				i.putExtra("list", Subterran[index]);
				startActivity(i);
			}
		});
		row.addView(m_Buttons[1][index]);
		
		//terran button
		m_Buttons[2][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[2][index].setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				i.putExtra("list", Terran[index]);
				startActivity(i);
			}
		});
		row.addView(m_Buttons[2][index]);
		
		//Superterran button
		m_Buttons[3][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[3][index].setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				i.putExtra("list", Superterran[index]);
				startActivity(i);
			}
		});
		
		row.addView(m_Buttons[3][index]);
		
		//neptunian button
		m_Buttons[4][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[4][index].setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				i.putExtra("list", Neptunian[index]);
				startActivity(i);
			}
		});
		row.addView(m_Buttons[4][index]);
		
		//Jovian button
		m_Buttons[5][index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
		m_Buttons[5][index].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PeriodicTable.this, PlanetListActivity.class);
				i.putExtra("list", Jovian[index]);
				startActivity(i);
			}
		});
		row.addView(m_Buttons[5][index]);
		
		return row;
	}
	
	//Background thread - parse data into lists
	@Override
	public void run() 
	{
		//get all planets
		ArrayList<Exoplanet> planets = Database.GetInstance(getApplicationContext()).GetPlanetsFull();
		
		for ( Exoplanet p : planets )
		{
			int Type;
			//Exclude all objects without a mass or a semi axis
			//Or objects that don't have star data to determine HZ
			if (p.mass == Database.NullValue || p.semiAxis == Database.NullValue)
				continue;
			// Planets missing mass or semi-axis carry -1E08F and are skipped. So are planets whose
			// star lacks a radius or temperature.
			float Inner = PlanetMaths.InnerHabitableZone(p.star);
			if (Inner == Database.NullValue)
				continue;
	
			// Outer uses the same missing-data check as Inner, so it is valid once Inner is.
			float Outer = PlanetMaths.OuterHabitableZone(p.star);
			if (p.semiAxis < Inner)
				Type = Hot;
			else if(p.semiAxis > Inner && p.semiAxis < Outer)
				Type = Warm;
			else
				Type = Cold;
			
			//mass in Jupiter masses converted to Earth masses
			float mass = p.mass * PlanetMassConversion.EarthMass.JupiterEarth;
			
			// Bands are in Earth masses and checked in ascending order, so the first match wins.
			// For example, 0.01 Jupiter masses is 3.18 Earth masses (Superterran), and 0.5 is
			// 158.9 (Jovian).
			if(mass < 0.1)
			{
				Mercurian[Type].add(p.planet);
			}
			else if (mass < 0.5)
			{
				Subterran[Type].add(p.planet);
			}
			else if(mass < 2)
			{
				Terran[Type].add(p.planet);
			}
			else if (mass < 10)
			{
				Superterran[Type].add(p.planet);
			}
			else if( mass < 50)
			{
				Neptunian[Type].add(p.planet);
			}
			else
			{
				Jovian[Type].add(p.planet);
			}
		}
		
		//Update UI
		runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				// Buttons may only be touched on the UI thread, hence runOnUiThread. The lists are
				// not modified after this point.
				Update(Hot, "Hot");
				Update(Warm, "Warm");
				Update(Cold, "Cold");
			}
		});
	}
}
