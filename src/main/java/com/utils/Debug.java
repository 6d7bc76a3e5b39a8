package com.utils;

import android.util.Log;

/**
 * Logging wrappers that log nothing unless isDebug is true. The message is still concatenated
 * before the check, even when logging is off.
 */
public class Debug {
	 
	/**
	 * Set Debug flag to enable or Disable log
	 */
	public static boolean isDebug = false;
	/**
	 * The tag used by every showLogWithDefaultTAG overload.
	 */
	public static String TAG = "";
	
	/**
	 * 
	 * 
	 * Use this function to show any log with same TAG
	 *@param string 
	 *			Set the String value to show with same TAG
	 */
	public static void showLogWithDefaultTAG(String string) {
		if (isDebug) {
			Log.d(TAG, string);
		}
	}
	/**
	 * 
	 * 
	 * Use this function to show any log with same TAG
	 *@param message 
	 *    			Set the String value to show with same TAG
	 *@param value 
	 *    			Set the int value to show with same TAG
	 */
	public static void showLogWithDefaultTAG(String message, int value) {
		if (isDebug) {
			Log.d(TAG, message + value);
		}
	}
	/**
	 * 
	 * 
	 * Use this function to show any log with same TAG
	 *@param message 
	 *    			Set the String value to show with same TAG
	 *@param value 
	 *    			Set the float value to show with same TAG
	 */
	public static void showLogWithDefaultTAG(String message, float value) {
		if (isDebug) {
			Log.d(TAG, message + value);
		}
	}
	/**
	 * 
	 * 
	 * Use this function to show any log with same TAG
	 *@param message 
	 *    			Set the String value to show with same TAG
	 *@param value 
	 *    			Set the String value to show with same TAG
	 */
	public static void showLogWithDefaultTAG(String message,String value) {
		if (isDebug) {
			Log.d(TAG, message + value);
		}
	}

	/**
	 * 
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 */
	public static void showLogWithCustomTag(String tag, String message) {
		if (isDebug) {
			Log.d(tag, message);
		}
	}
	/**
	 * 
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 *@param value 
	 *	    		Set the int value to show with differnet TAG	
	 */
	public static void showLogWithCustomTag(String tag, String message,
			int value) {
		if (isDebug) {
			Log.d(tag, message + value);
		}
	}
	
	/**
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 *@param value 
	 *	    		Set the int value to show with differnet TAG
	 *@param value2 
	 *	    		not shown in the log
	 */
	public static void showLogWithCustomTag(String tag, String message,
			int value, int value2) {
		if (isDebug) {
			Log.d(tag, message + value);
		}
	}

	/**
	 * 
	 * Use this function to show any log with custom TAG
	 * @param tag 
	 *    			Set the String value to show custom TAG
	 *@param message1 
	 *	    		Set the String value to show with differnet TAG
	 *@param message2 
	 *	    		Set the String value to show with differnet TAG
	 *@param val 
	 *    			Set the int value to show with differnet TAG
	 */
	public static void showLogWithCustomTag(String tag, String message1,
			String message2, int val) {
		if (isDebug) {
			Log.d(tag, message1 + message2 + val);
		}
	}

	/**
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 *@param val 
	 *	    		Set the float value to show with differnet TAG
	 */
	public static void showLogWithCustomTag(String tag, String message,
			float val) {
		if (isDebug) {
			Log.d(tag, message + val);
		}
	}
	/**
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 *@param message2 
	 *	    		Set the String value to show with differnet TAG
	 */
	public static void showLogWithCustomTag(String tag, String message,
			String message2) {
		if (isDebug) {
			Log.d(tag, message + message2);
		}
	}

	/**
	 * 
	 * Use this function to show any log with custom TAG
	 *@param tag 
	 *    			Set the String value to show custom TAG
	 *@param message 
	 *    			Set the String value to show with differnet TAG
	 *@param message2 
	 *	    		Set the object value to show with differnet TAG
	 */
	public static void showLogWithCustomTag(String tag, String message,
			Object message2) {
		if (isDebug) {
			Log.d(tag, message + message2);
		}
	}
}
