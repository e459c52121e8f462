/*
 * A list of data rows that, once given the user's settings, refuses any row whose value is null
 * while the "displayNA" preference is off. Until setPreference is called, every row is kept.
 */
package aldedor.Exoplanet.tabs;

import android.content.SharedPreferences;

import java.util.ArrayList;

import aldedor.Exoplanet.Settings;
import aldedor.Exoplanet.UnitConvert.DataHolder;

public class NullArrayList extends ArrayList<DataHolder> {
	private static final long serialVersionUID = -2567815081926402565L;
	private Settings m_Settings;

	@Override
	public boolean add(DataHolder o)
	{
		boolean displayNA = true;
		if (m_Settings != null)
			displayNA = m_Settings.GetBool("displayNA", true);
		if (!displayNA && o.isNull())
			return false;
		return super.add(o);
	}
	
	public void setPreference(SharedPreferences pref)
	{
		m_Settings = Settings.GetInstance(pref);
	}
}
