/*
 * Turns Wi-Fi on or off, and checks whether the active network is both available and connected.
 */
package com.camera.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class InternetUtils {
	static void enableWiFi(Context ctx, boolean enabled){
		WifiManager	wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enabled);
	}
	

	
	public static boolean isNetConnected(Context context)
	{
	    ConnectivityManager cm = (ConnectivityManager)context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Returns false when there is no active network; otherwise getActiveNetworkInfo is called
	    // once for each check.
	    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
	            && cm.getActiveNetworkInfo().isConnected();
	}

}
