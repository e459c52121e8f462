/*
 * Carries a ready-built View as a list row; isNull is always false, so NullArrayList keeps it and
 * screens add m_View as-is.
 */
package aldedor.Exoplanet.tabs;

import android.view.View;

import java.util.ArrayList;

import aldedor.Exoplanet.UnitConvert.Conversion;
import aldedor.Exoplanet.UnitConvert.DataHolder;

public class ViewHolder extends DataHolder
{
	public View m_View;
	
	public ViewHolder(String val, ArrayList<Conversion> Functions, View v)
	{
		super(val, Functions);
		m_View = v;
	}
	
	@Override
	public boolean isNull()
	{
		return false;
	}
}
