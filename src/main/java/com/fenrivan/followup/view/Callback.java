package com.fenrivan.followup.view;

/**
 * Single-method callback that hands one value of type T to its receiver.
 */
public interface Callback<T> {
    void onCallback(T o);
}
