/*
 * Generic callback contract: onResult delivers a value of type V, and onFinish signals completion.
 */
package com.valterio.plugin.medicineRemind.presenter;

public interface Callback2<V> {
    void onResult(V v);
    void onFinish();
}
