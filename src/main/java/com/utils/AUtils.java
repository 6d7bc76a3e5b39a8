/*
 * Starts outside activities: the store listing for this app's own package name, and a mail
 * composer addressed to the given address.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page and the feedback mail.
 */
public class AUtils {

	public static void rate(Activity activity) {
		// startActivity throws ActivityNotFoundException when no installed app handles the intent.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static void feedback(Activity activity, String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		activity.startActivity(intent);
	}
}
