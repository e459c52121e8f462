/*
 * Looks up the planet named by the "planet" intent extra and lists publications about its host
 * star. A placeholder row appears at once, a background thread fetches publications through
 * NASAADS by star name, and the adapter is then swapped on the UI thread for either the results or
 * a "No results found" row. Tapping a result opens its URL with whatever app the system picks for
 * ACTION_VIEW.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import aldedor.Exoplanet.Publication.NASAADS;
import aldedor.Exoplanet.Publication.Publication;

public class AdsResultsActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Exoplanet planet = Database.GetInstance(getApplicationContext()).GetExoPlanet(getIntent().getExtras().getString("planet"));
		final ListView lv = new ListView(this);
		lv.setAdapter(new StringAdapter("Searching..."));
		setContentView(AdHelper.GetInstance().getAdView(this, lv));
		
		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				final ArrayList<Publication> res = NASAADS.getPublications(planet.star.Name);
				// The fetch runs off the UI thread, but the ListView may only be changed on the UI
				// thread, so the adapter swap is posted back with runOnUiThread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (res.size() > 0) {
							lv.setAdapter(new ResultsAdapter(res));
							// The click listener is attached only here, so placeholder rows are
							// not clickable; it casts items to Publication, which only
							// ResultsAdapter holds.
							lv.setOnItemClickListener(result_Click);
						} else {
							lv.setAdapter(new StringAdapter("No results found"));
						}
					}
				});
			}
		}).start();
	}

	private class ResultsAdapter extends BaseAdapter {
		
		ArrayList<Publication> m_Items;
		
		public ResultsAdapter(ArrayList<Publication> items){
			m_Items = items;
		}
		
		@Override
		public int getCount() {
			return m_Items.size();
		}

		@Override
		public Object getItem(int position) {
			return m_Items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView ret = new TextView(AdsResultsActivity.this);
			// Title and author are joined with a line break and parsed as HTML, so any markup in
			// them is rendered rather than shown as text.
			ret.setText(Html.fromHtml(m_Items.get(position).title + "<br/>" + m_Items.get(position).author));
			ret.setPadding(0, 10, 0, 10);
			return ret;
		}
		
	}
	
	/**
	 * Single-row adapter for status text; getItem returns the same string for any position.
	 */
	private class StringAdapter extends BaseAdapter {
		
		String m_Item;
		
		public StringAdapter(String text) {
			m_Item = text;
		}
		
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return m_Item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView ret = new TextView(AdsResultsActivity.this);
			ret.setText(m_Item);
			ret.setPadding(0, 10, 0, 10);
			return ret;
		}
		
	}
	
	AdapterView.OnItemClickListener result_Click = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Publication clicked = (Publication)((ListView)parent).getAdapter().getItem(position);
			AdsResultsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clicked.url)));
		}
    };

}
