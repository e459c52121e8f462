// Stand-in for the ad SDK's banner view: a plain solid banner that loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		setBackgroundColor(0xFF505A64);
	}

	/**
	 * Fetches nothing, unlike the SDK's AdView, which requests an ad.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
