/*
 * Reports whether device location is on by asking LocationManager if the GPS or network provider
 * is enabled, treating a null context, a missing service or any thrown error as off.
 */
package com.syrovia.common;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isLocationEnabled(Context cont) {
        if (cont == null) return false;
        boolean locationMode;
        try {
            LocationManager locationManager = (LocationManager)cont.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean netOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Either provider alone is enough, so network-only location still returns true.
                locationMode = gpsOn || netOn;
            } else {
                locationMode = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            locationMode = false;
        }
        return locationMode;
    }
}
