/*
 * Main menu screen. Each time it is created, it reschedules or cancels the repeating daily update
 * alarm according to preferences and clears update notification id 1. It then shows planet, star
 * and multi-planet system counts from Database and adds buttons that open the other screens. The
 * scrolling layout is passed through AdHelper before it becomes the content view.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class ExoplanetActivity extends Activity
{
	private TextView m_PlanetCount;
	/**
	 * Opens the planet list screen.
	 */
	View.OnClickListener Database_OnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{

			startActivity(new Intent(ExoplanetActivity.this,
					           PlanetListActivity.class));

		}
	};
		
    View.OnClickListener Graph_OnClick = new View.OnClickListener() {
	
    	@Override
    	public void onClick(View v)
    	{
    		startActivity(new Intent(ExoplanetActivity.this, Charts.class));
    	}
    };
    
    View.OnClickListener Table_OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The toast is shown before starting PeriodicTable because building the table takes
			// time.
			Toast.makeText(ExoplanetActivity.this,
					"Generating table, please wait...", Toast.LENGTH_LONG).show();
			startActivity(new Intent(ExoplanetActivity.this,
					PeriodicTable.class));

		}
	};
	
	/**
	 * Asks for 2D or 3D and passes the choice to StellarMapActivity as the "type" extra.
	 * Dismissing the dialog starts nothing.
	 */
	View.OnClickListener StellatSystemMap_OnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			final Intent i = new Intent(ExoplanetActivity.this, StellarMapActivity.class);

			AlertDialog.Builder alert = new AlertDialog.Builder(ExoplanetActivity.this);

			alert.setTitle("Stellar Map Type");

			alert.setItems(new String[] {"2D", "3D"}, new DialogInterface.OnClickListener()
			{
				@Override
			     public void onClick(DialogInterface dialog, int which)
				{
				    switch (which)
				    {
				    case 0:
				    	i.putExtra("type", "2D");
				    	startActivity(i);
				    	break;
				    case 1:

				    	i.putExtra("type", "3D");
				    	startActivity(i);
				    	break;
				    }
			    }
			}).show();


		}
	};
	
	View.OnClickListener About_OnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			startActivity(new Intent(ExoplanetActivity.this, AboutActivity.class));
		}
	};
	
	View.OnClickListener Preference_OnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			startActivity(new Intent(ExoplanetActivity.this, Preferences.class));
		}
	};
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Schedule the daily database update at the configured hour
		Calendar cal = Calendar.getInstance();
		// The hour comes from "DatabaseUpdateTime" (default 15). Minute and second are zeroed, so
		// the target is today at that hour.
		cal.set(Calendar.HOUR_OF_DAY, Settings.GetInstance(PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()))
				.GetInt("DatabaseUpdateTime", 15));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Intent i = new Intent(getApplicationContext(),
				DatabaseUpdateIntent.class);
		// The fixed request code and FLAG_UPDATE_CURRENT make every call reuse the same
		// PendingIntent. setRepeating therefore replaces the earlier alarm instead of adding one,
		// and cancel can find it.
		PendingIntent sender = PendingIntent.getBroadcast(
				getApplicationContext(), 1785689787, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (sender != null) {

			// Calendar.compareTo returns 1 when now is past the target. For example, at 16:30 with
			// hour 15 the first run moves to 15:00 tomorrow, while at 14:00 it stays today.
			if (Calendar.getInstance().compareTo(cal) == 1)
				cal.add(Calendar.DAY_OF_YEAR, 1);

			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			if (Settings.GetInstance(
					PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext()))
					.GetBool("dailyupdate", true)) {
				System.out.println("Updating alarm to: "
						+ Settings.GetInstance(
								PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext()))
								.GetInt("DatabaseUpdateTime", 15));
				// RTC does not wake the device. The broadcast repeats every INTERVAL_DAY from the
				// target time.
				am.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, sender);
			} else {
				System.out.println("Cancel alarm");
				// Runs when "dailyupdate" is off (it defaults to on).
				am.cancel(sender);
			}
		}
		
		((NotificationManager)
				getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		ScrollView main = new ScrollView(this);
		main.addView(layout);
		
		m_PlanetCount = new TextView(this);
		// Shows three counts: Planets rows, Stars rows, and stars with more than one planet. The
		// first GetInstance call may create the Database and copy its file.
		m_PlanetCount.setText(String.format("Number of exoplanets: %d\nNumber of systems: %d\nMulti Planet Systems: %d",
				Database.GetInstance(getApplicationContext()).GetExoplanetCount(),
				Database.GetInstance(getApplicationContext()).GetStarCount(),
				Database.GetInstance(getApplicationContext()).GetSystemCount()));
	
		layout.addView(m_PlanetCount);
		

		Button btn = new Button(this);
		btn.setText(getString(R.string.Database));
		btn.setOnClickListener(Database_OnClick);
		layout.addView(btn);

		Button btn1 = new Button(this);
		btn1.setText(getString(R.string.graph));
		btn1.setOnClickListener(Graph_OnClick);
		layout.addView(btn1);
		
		Button btn2 = new Button(this);
		btn2.setText(getString(R.string.Table));
		btn2.setOnClickListener(Table_OnClick);
		layout.addView(btn2);
		
		Button btn3 = new Button(this);
		btn3.setText("Stellar Systems Map");
		btn3.setOnClickListener(StellatSystemMap_OnClick);
		layout.addView(btn3);
		
		Button btn4 = new Button(this);
		btn4.setText(getString(R.string.Pref));
		btn4.setOnClickListener(Preference_OnClick);
		layout.addView(btn4);
		
		Button btn5 = new Button(this);
		btn5.setText(getString(R.string.About));
		btn5.setOnClickListener(About_OnClick);
		layout.addView(btn5);
		
		setContentView(AdHelper.GetInstance().getAdView(this, main));
	}

}
