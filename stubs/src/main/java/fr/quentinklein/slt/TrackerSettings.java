// Stand-in for android-location-tracker (fr.quentinklein.slt), which no registry serves.
package fr.quentinklein.slt;

/**
 * Which providers a LocationTracker listens to, how often and how far apart updates come, and
 * after how many milliseconds without a location onTimeout is called (-1: never).
 */
public class TrackerSettings {
    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive = true;
    long timeBetweenUpdates = 5 * 60 * 1000L;
    float metersBetweenUpdates = 100f;
    int timeout = -1;

    public TrackerSettings setMetersBetweenUpdates(float metersBetweenUpdates) {
        this.metersBetweenUpdates = metersBetweenUpdates;
        return this;
    }

    public TrackerSettings setTimeBetweenUpdates(long timeBetweenUpdates) {
        this.timeBetweenUpdates = timeBetweenUpdates;
        return this;
    }

    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }
}
