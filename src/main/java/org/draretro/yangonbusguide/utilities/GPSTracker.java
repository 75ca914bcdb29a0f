/*
 * Captures one location when it is built and serves its coordinates; nothing refreshes it later,
 * so a newer position needs a new instance.
 */
package org.draretro.yangonbusguide.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Reads the last known position once, from GPS, else from the network. Without the location
 * permission, or when no position is known, latitude and longitude are 0.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        // getLastKnownLocation throws a SecurityException without the permission, so the manager
        // is only used after this check.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public double getLatitude() {
        // A missing location reads as 0, 0, which callers cannot tell apart from a real fix at
        // that point.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
