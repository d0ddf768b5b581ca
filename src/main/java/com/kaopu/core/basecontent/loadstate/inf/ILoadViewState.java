/*
 * Shows one of three load states: content, empty or failed.
 */
package com.kaopu.core.basecontent.loadstate.inf;

public interface ILoadViewState {
    int CONTENT = 0, EMPTY = 1, FAILED = 2;
    void setLoadState(int state);
}
