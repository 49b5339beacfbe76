// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), an outside service (the WeChat app):
// the app's handle on WeChat; called members only.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Whether the WeChat app is on the device. */
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be handed over. */
    boolean sendReq(BaseReq req);
}
