/*
 * Tests LocationUtils.getLastKnownLocation on a Robolectric activity and its shadowed
 * LocationManager, with fix seeding an enabled provider's last location and last granting
 * permissions before each query.
 */
package com.zalnotia.app;

import static android.Manifest.permission.*;
import static android.location.LocationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final LocationManager manager = activity.getSystemService(LocationManager.class);

	private void fix(String provider, long time) {
		Location location = new Location(provider);
		location.setTime(time);
		shadowOf(manager).setProviderEnabled(provider, true);
		shadowOf(manager).setLastKnownLocation(provider, location);
	}

	private Location last(String... granted) {
		shadowOf(activity.getApplication()).grantPermissions(granted);
		return LocationUtils.getLastKnownLocation(activity, manager);
	}

	@Test
	public void returnsTheOnlyFix() {
		fix(NETWORK_PROVIDER, 5000);
		assertEquals(5000, last(ACCESS_COARSE_LOCATION).getTime());
	}

	@Test
	public void prefersNetworkOnlyWhenMoreThan20sNewer() {
		fix(GPS_PROVIDER, 10000);
		fix(NETWORK_PROVIDER, 30000);
		// The network fix is exactly 20000 ms newer than GPS, which is not enough, so GPS must
		// win.
		assertEquals(GPS_PROVIDER, last(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION).getProvider());
		fix(NETWORK_PROVIDER, 30001);
		// Permissions granted by the earlier call still hold, and the 20001 ms gap now crosses the
		// threshold.
		assertEquals(NETWORK_PROVIDER, last().getProvider());
	}

	@Test
	public void noFixWithoutPermissionsProviderOrManager() {
		fix(GPS_PROVIDER, 10000);
		// Only the coarse permission is granted, and that must not expose the GPS fix.
		assertNull(last(ACCESS_COARSE_LOCATION));
		shadowOf(manager).setProviderEnabled(GPS_PROVIDER, false);
		// Fine permission is now granted too, but the provider is disabled.
		assertNull(last(ACCESS_FINE_LOCATION));
		// A null manager must return null rather than throw.
		assertNull(LocationUtils.getLastKnownLocation(activity, null));
	}
}
