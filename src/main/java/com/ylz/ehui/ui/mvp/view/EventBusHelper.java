/*
 * Walks the class and its superclasses up to the first framework or JDK class, reporting whether
 * any declared method, of any visibility, carries @Subscribe.
 */
package com.ylz.ehui.ui.mvp.view;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * EventBus.register throws for a class without @Subscribe methods, so the base classes ask first.
 */
final class EventBusHelper {

    private EventBusHelper() {
    }

    static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            // Stops at framework and JDK classes, so only the app's own hierarchy is scanned.
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
