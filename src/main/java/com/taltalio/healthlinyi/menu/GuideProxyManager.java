/*
 * Gives one process-wide ActivityNavigator that wraps a MenuRouter in a java.lang.reflect.Proxy,
 * so each navigation call passes through NavigatorInvocationHandler's checks before it reaches the
 * router. The proxy is built on the first getProxy call and reused afterwards.
 */
package com.taltalio.healthlinyi.menu;

import com.taltalio.healthlinyi.menu.route.ActivityNavigator;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.menu.route.NavigatorInvocationHandler;

import java.lang.reflect.Proxy;

public class GuideProxyManager {

    private ActivityNavigator proxy;

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static GuideProxyManager instance = new GuideProxyManager();
    }

    public static GuideProxyManager getInstance(){
        return SingletonHolder.instance;
    }

    private GuideProxyManager(){

    }

    public ActivityNavigator getProxy(){
        if(proxy==null){
            MenuRouter subject = new MenuRouter();
            // The proxy implements every interface MenuRouter declares; the cast succeeds only if
            // ActivityNavigator is among them.
            proxy = (ActivityNavigator)Proxy.newProxyInstance(
                    MenuRouter.class.getClassLoader(),
                    MenuRouter.class.getInterfaces(),
                    new NavigatorInvocationHandler(subject));
        }
        return proxy;
    }
}
