/*
 * Shows the app's settings screen, built from the preferences XML resource by the platform's
 * preference activity.
 */
package aldedor.Exoplanet;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
