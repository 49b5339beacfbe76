// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), an outside service (the WeChat app):
// the base of the requests the app hands to WeChat; called members only.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Id of the request, echoed in WeChat's answer. */
    public String transaction;
}
