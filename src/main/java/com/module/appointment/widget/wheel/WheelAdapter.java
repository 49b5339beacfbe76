package com.module.appointment.widget.wheel;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
