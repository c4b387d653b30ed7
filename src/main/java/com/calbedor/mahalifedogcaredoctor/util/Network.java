/*
 * Static helpers: isOnline reports whether an active network exists and is connected, and
 * displayToast shows a message for the given duration.
 */
package com.calbedor.mahalifedogcaredoctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network state and toast helpers shared by the screens.
 */
public class Network {

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and that gives false.
		return info != null && info.isConnected();
	}

	public static void displayToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
