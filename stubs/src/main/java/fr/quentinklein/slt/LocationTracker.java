// Stand-in for android-location-tracker (fr.quentinklein.slt), which no registry serves: it reads
// the platform's LocationManager.
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the enabled providers chosen in the settings: reports the newest last known
 * location at once, then each update, in onLocationFound; if no location came within the
 * settings' timeout, onTimeout is called (listening goes on).
 */
public abstract class LocationTracker {
    private final Context context;
    private final TrackerSettings settings;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    private boolean found;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (listening && !found) {
                onTimeout();
            }
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.context = context;
        this.settings = settings;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    public void startListening() {
        if (listening || manager == null) {
            return;
        }
        listening = true;
        found = false;
        Location last = null;
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, settings.timeBetweenUpdates,
                        settings.metersBetweenUpdates, listener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: it gives no location
            }
        }
        if (settings.timeout > 0) {
            handler.postDelayed(timeoutCheck, settings.timeout);
        }
        if (last != null) {
            final Location quick = last;
            handler.post(() -> deliver(quick));
        }
    }

    public void stopListening() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }

    private void deliver(Location location) {
        if (!listening) {
            return;
        }
        found = true;
        handler.removeCallbacks(timeoutCheck);
        onLocationFound(location);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (settings.useGPS && LocationUtils.isProviderEnabled(context, LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (settings.useNetwork && LocationUtils.isProviderEnabled(context, LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.usePassive && LocationUtils.isProviderEnabled(context, LocationManager.PASSIVE_PROVIDER)) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }
}
