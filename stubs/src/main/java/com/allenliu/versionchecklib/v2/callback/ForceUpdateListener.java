// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2), which no registry serves.
package com.allenliu.versionchecklib.v2.callback;

/**
 * Called when a required update is not installed, so the app can stop.
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
