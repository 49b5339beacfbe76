// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves: the activity a platform's app calls back after a share; no such app is on this device,
// so there is never a result to hand on and it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry point for a platform app's share result.
 */
public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
