// Stand-in for the ad SDK's ad request; it asks for nothing.
package com.google.ads;

/**
 * Has no targeting or test-device setters, unlike the ad SDK's request.
 */
public class AdRequest
{
}
