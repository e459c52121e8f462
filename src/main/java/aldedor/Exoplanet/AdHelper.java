package aldedor.Exoplanet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * One shared instance, but each getAdView call builds a new ad and a new wrapping layout.
 */
public class AdHelper
{
	private static AdHelper m_Instance = new AdHelper();
	
	public View getAdView(Activity owner, View v)
	{
		AdView adView = new AdView(owner, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    AdRequest req = new AdRequest();
		adView.loadAd(req);
		// The fixed ids 1 and 2 let the ABOVE rule point at the ad. Any id the passed view had is
		// overwritten.
		adView.setId(1);
		
		v.setId(2);
		
		//Now scale it to dps
		final float scale = owner.getResources().getDisplayMetrics().density;
		// Converts 50 dp to pixels, rounded to nearest: at density 1.5, 50 * 1.5 + 0.5 = 75.5,
		// which truncates to 75.
		int pixels = (int) (50 * scale + 0.5f);
		
		//set the layout params for the ad - Align it to the bottom and fill the width
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pixels);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adView.setLayoutParams(param);
		
		//Set the layout params for the layout - above it and fill the rest
		RelativeLayout.LayoutParams paramUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		paramUI.addRule(RelativeLayout.ABOVE, adView.getId());
		v.setLayoutParams(paramUI);
		
		RelativeLayout ret = new RelativeLayout(owner);
	    ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    ret.addView(adView);
	    ret.addView(v);
		
	    return ret;
	}
	
	public static AdHelper GetInstance()
	{
		return m_Instance;
	}
}
