// Stand-in for the ad SDK's AdListener (no ad service is rebuilt here): only the callback MApplication overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
