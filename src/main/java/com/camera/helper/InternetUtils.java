package com.camera.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class InternetUtils {
	static void enableWiFi(Context ctx, boolean bol){
		WifiManager	wf = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		wf.setWifiEnabled(bol);
	}
	

	
	/**
	 * Returns true only when an active network exists and is both available and connected; with no
	 * active network it returns false.
	 */
	public static boolean isNetConnected(Context TheApp)
	{
	    ConnectivityManager cm = (ConnectivityManager)TheApp
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
	            && cm.getActiveNetworkInfo().isConnected();
	}

}
