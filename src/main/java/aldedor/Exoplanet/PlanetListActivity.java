package aldedor.Exoplanet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists planet names with a prefix search. It shows the "list" extra when given, as from
 * PeriodicTable, and otherwise the database list filtered by the user's preferences.
 */
public class PlanetListActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// If Bundle extras are present, use list as source fo all planets
		ArrayList<String> items = null;

		// getExtras is null when the intent carries no extras at all, so it is checked before
		// reading.
		if(getIntent().getExtras() != null)
			items= (ArrayList<String>) getIntent().getExtras().getSerializable("list");
		
		// No list of planets was passed, so get planets with filters applied from 
		// the user preferences
		if (items == null)
			items = Database.GetInstance(getApplicationContext()).Database_GetPlanetsWithSettingsOptions(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
		
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		
		final ListView lv = new ListView(this);
		
		//Adapter is used to determine what is shown on the list
		//And also implements the Filterable interface for search
		lv.setAdapter(new Adapter(items));
		
		//On click listener to launch activity containing tab widget
		//and all information on the planet chosen
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) 
			{
				// Reads through the adapter, so the index refers to the filtered list on screen,
				// not the original.
				String planet  = (String)lv.getAdapter().getItem(index);
				
				Intent i = new Intent(PlanetListActivity.this, PlanetInfoActivity.class);
				i.putExtra("planet", planet);
				
				startActivity(i);
			}
		});
		
        //set up search bar
		EditText t = new EditText(this);
		t.setSingleLine();
		t.setHint(getString(R.string.SearchTerm));
		t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		t.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) 
			{		
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			// Filters on every edit. The cast relies on no header or footer views being added,
			// since those make getAdapter return a wrapper.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				((Adapter)lv.getAdapter()).getFilter().filter(s.toString());
			}
		});
		
		//Add views to layout and display
		main.addView(t);
		main.addView(lv);
	
		setContentView(AdHelper.GetInstance().getAdView(this, main));
	}
	
	//Adapter to display planet list and implement search bar
	private class Adapter extends BaseAdapter implements Filterable
	{
		/**
		 * m_Orig is never changed after construction. m_Items starts as the same list and is
		 * replaced by each filter result, so deleting search text widens the results again.
		 */
		ArrayList<String> m_Orig;
		ArrayList<String> m_Items;
		// One filter for every edit, so that it drops an older search still waiting and results
		// arrive in order.
		Filter m_Filter;
		
		//Original list passed through to constructor
		public Adapter(ArrayList<String> planets)
		{
			m_Items = planets;
			m_Orig = planets;
		}
		
		@Override
		public int getCount()
		{
			return m_Items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return m_Items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// Position doubles as id, so ids shift whenever the filter changes the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView ret = new TextView(PlanetListActivity.this);
			
			ret.setText(m_Items.get(position));
			ret.setPadding(0, 10, 0, 10);
			
			return ret;
		}
		
		//Creates a filter to implement search with 
		@Override
		public Filter getFilter() 
		{
			if (m_Filter == null) m_Filter = new Filter()
			{
				// Runs on a worker thread, so it only reads m_Orig and builds a new list. Matching
				// is case-insensitive and prefix-only: "ab" matches "Abc" but not "Cab". Empty
				// text matches every name.
				@Override
				protected Filter.FilterResults performFiltering(CharSequence constraint)
				{
					//initial capacity for the filtered list
					ArrayList<String> res = new ArrayList<String>(800);
					for (String s : m_Orig)
					{
						if(s.toLowerCase().startsWith(constraint.toString().toLowerCase()))
							res.add(s);
					}
					//Add results of filtered list
					Filter.FilterResults ret = new Filter.FilterResults();
					ret.values = res;
					return ret;
				}

				// Runs on the UI thread. It swaps m_Items for the new list and then refreshes the
				// view.
				@Override
				protected void publishResults(CharSequence constraint,
						Filter.FilterResults results) 
				{	
					//Set adapter items to filtered values, and update display
					m_Items = (ArrayList<String>) results.values;
					notifyDataSetChanged();	
				}
			};
			return m_Filter;
		}
	}
}
