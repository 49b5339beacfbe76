// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.pickerview.adapter;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
