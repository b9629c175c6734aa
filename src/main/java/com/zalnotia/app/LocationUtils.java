package com.zalnotia.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

public class LocationUtils {
	
	private LocationUtils() {}
	
	/**
	 * Function to get the last-known-location.
	 * Location may be "stale".
	 */
	public static Location getLastKnownLocation(Activity activity, LocationManager locManager) {

		if (locManager == null) {
			return null;

		} else{
			Location gpsFix = getLastKnownLocation(activity, locManager, LocationManager.GPS_PROVIDER);
			Location networkFix = getLastKnownLocation(activity, locManager, LocationManager.NETWORK_PROVIDER);

			if (gpsFix == null) {
				return networkFix;

			} else if (networkFix == null) {
				return gpsFix;

			// Prefer the network fix only when it is more than 20 seconds newer than the GPS fix
			} else if (networkFix.getTime() > gpsFix.getTime() + 1000 * 20) {
				// GPS at 10000 ms and network at 30001 ms returns network; at exactly 30000 ms GPS
				// wins.
				return networkFix;

			} else {
				return gpsFix;
			}
		}
	}

	private static Location getLastKnownLocation(Activity activity, LocationManager locationManager, String providerName) {
		// A provider unknown to this device makes isProviderEnabled throw; it is treated like a
		// disabled one.
		try {
			if (!locationManager.isProviderEnabled(providerName)) {
				return null;
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
		// Fine permission serves any provider; coarse alone serves all but GPS.
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				!LocationManager.GPS_PROVIDER.equals(providerName) && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			return locationManager.getLastKnownLocation(providerName);
		}
		return null;
	}
}
