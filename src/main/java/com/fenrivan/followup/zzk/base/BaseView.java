/*
 * Generic MVP view contract: a presenter of type T is injected through setPresenter.
 */
package com.fenrivan.followup.zzk.base;

public interface  BaseView<T> {
    void setPresenter(T presenter);
}
