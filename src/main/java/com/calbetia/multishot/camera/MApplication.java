/*
 * Holds a single interstitial ad for the app and builds banner ads on request. initFullpage must
 * run before showFullpage, since showFullpage uses the interstitial that initFullpage creates.
 */
package com.calbetia.multishot.camera;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MApplication extends Application {

    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initFullpage(Activity activity) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Each close starts loading a fresh ad, because an interstitial that has been shown can't
        // be shown again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

            }
        });
    }

    public void showFullpage() {
        // Shows the ad only once it has finished loading; otherwise it logs and returns.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Adds a smart banner to the container with id adView, looked up inside view when one is given
     * and in the activity's layout otherwise.
     */
    public void initBannerAd(Activity activity,View view) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        ViewGroup adContainer ;
        if(view!=null) {
            adContainer = (ViewGroup) view.findViewById(R.id.adView);
        }
        else {
            adContainer = (ViewGroup) activity.findViewById(R.id.adView);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer.addView(adView);
        adView.loadAd(adRequest);

    }
}
