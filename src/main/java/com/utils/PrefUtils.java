/*
 * Writes one boolean to the app's default shared preferences and uses commit, so the write
 * finishes before the method returns.
 */
package com.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
	public static void booleanEditPref(Activity context, String key, boolean value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
