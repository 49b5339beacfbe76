// Stand-in for the Umeng push SDK (com.umeng.message), an outside service that no registry serves.
package com.umeng.message;

/**
 * Result of PushAgent.register: the device token, or why there is none.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
