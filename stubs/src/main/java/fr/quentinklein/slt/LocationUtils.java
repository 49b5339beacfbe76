// Stand-in for android-location-tracker's provider checks (fr.quentinklein.slt), which no registry
// serves.
package fr.quentinklein.slt;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether a location provider is switched on.
 */
public class LocationUtils {
    public static boolean isGpsProviderEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkProviderEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPassiveProviderEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.PASSIVE_PROVIDER);
    }

    static boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
