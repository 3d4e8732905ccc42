/*
 * Checks and a shortcut for location access: whether a system location provider is switched on,
 * whether either location permission is granted, and opening the system location settings screen.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class LocationServiceUtils {

    /**
     * True when GPS or network location is switched on in the system settings.
     */
    public static boolean isLocationServiceEnabled(Activity activity) {
        // getSystemService can return null for this service; the null check turns that case into
        // false instead of a NullPointerException.
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough for true; the passive provider is not consulted.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Activity activity) {
        // Nothing waits for the user here, so the switch has to be checked again afterwards with
        // isLocationServiceEnabled.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean hasLocationPermission(Activity activity) {
        // Coarse alone gives true, so a true result does not mean precise location was granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
