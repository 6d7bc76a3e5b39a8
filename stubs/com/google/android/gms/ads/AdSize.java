// Stand-in for the ad SDK's AdSize: the one size MApplication asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
