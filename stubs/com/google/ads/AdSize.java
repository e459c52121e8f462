// Stand-in for the ad SDK's banner sizes; the app lays the banner out at its own height.
package com.google.ads;

public class AdSize
{
	/**
	 * Carries no width or height, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
