/*
 * Intercepts every ActivityNavigator call made on the proxy and forwards it to the wrapped subject
 * only when the session checks pass. When the first argument is an Activity, index entries go
 * straight through, guide menus need a real-name check if needsLogin says so and a bound card
 * otherwise, and any other item needs a bound card. If a check fails, the call is dropped and null
 * is returned. Calls whose first argument is not an Activity are forwarded unchecked.
 */
package com.taltalio.healthlinyi.menu.route;

import android.app.Activity;

import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 一个动态代理模式的模拟实现；
 */
public class NavigatorInvocationHandler implements InvocationHandler {

    private ActivityNavigator subject;

    public NavigatorInvocationHandler(ActivityNavigator subject) {
        this.subject = subject;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if(args[0]!=null&&args[0] instanceof Activity){
            Activity activity=(Activity)args[0];
            if(args[1] instanceof MedicalIndexDTO){
                return  method.invoke(subject, args);
            }
           if(args[1] instanceof MedicalGuideMenuDTO){
               if(needsLogin((MedicalGuideMenuDTO)args[1])){
                   if(UserSession.getInstance().requireRealName(activity,true)){
                       return method.invoke(subject, args);
                   }
               }
              else if(UserSession.getInstance().requireBoundCard(activity)){
                   return method.invoke(subject, args);
               }
           }
          else if(UserSession.getInstance().requireBoundCard(activity)){
               return  method.invoke(subject, args);
           }
        }
        else {
            return  method.invoke(subject, args);
        }
        return null;
    }
    /**
     * Always returns false, so the real-name branch never runs and every guide menu takes the
     * bound-card check.
     */
    private boolean needsLogin(MedicalGuideMenuDTO args) {
        return  false;
    }
}
