/*
 * Exposes a JavaScript bridge for an AgentWeb page. Calls from the page arrive off the main
 * thread, so jump2Department reposts its work to a main-looper Handler before opening the
 * department-choice route through ARouter.
 */
package com.taltalio.healthlinyi.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class HFAndroidApp {
    private AgentWeb agent;
    private Activity mActivity;
    private Handler deliver = new Handler(Looper.getMainLooper());

    public HFAndroidApp(AgentWeb agent, Activity activity) {
        this.agent = agent;
        mActivity = activity;
    }

    /**
     * @Description: 跳转科室选择页面
     */
    @JavascriptInterface
    public void jump2Department() {
        this.deliver.post(new Runnable() {
            @Override
            public void run() {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/DepartmentChoiceActivity").navigation();
            }
        });
    }
}
