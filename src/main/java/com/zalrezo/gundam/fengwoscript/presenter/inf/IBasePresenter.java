/*
 * A pair of calls, register and unregister, that a presenter exposes to start and stop.
 */
package com.zalrezo.gundam.fengwoscript.presenter.inf;

public interface IBasePresenter {
    void register();
    void unregister();
}
