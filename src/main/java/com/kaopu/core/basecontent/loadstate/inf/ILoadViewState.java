package com.kaopu.core.basecontent.loadstate.inf;

/** Shows the content, or in its place the empty or failed state. */
public interface ILoadViewState {
    int CONTENT = 0, EMPTY = 1, FAILED = 2;

    void setLoadState(int state);
}
