package aldedor.Exoplanet;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** The host's part: lets the real TabActivity.getTabHost() inflate the framework's tab layout. */
@Implements(TabActivity.class)
public class ShadowTabActivityHost extends ShadowActivityGroup
{
}
