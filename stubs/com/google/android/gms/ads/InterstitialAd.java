// Stand-in for the ad SDK's interstitial: loadAd marks it loaded, show() counts as shown and closed
// at once and calls the listener's onAdClosed; no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	AdListener listener;
	boolean loaded = false;
	int shown = 0;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		shown++;
		if (listener != null) {
			listener.onAdClosed();
		}
	}

	public int getShownCount() {
		return shown;
	}
}
