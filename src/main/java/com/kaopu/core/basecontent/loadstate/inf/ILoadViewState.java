package com.kaopu.core.basecontent.loadstate.inf;

/** Shows the content, or the empty or failed state in its place. */
public interface ILoadViewState {
    int CONTENT = 0, EMPTY = 1, FAILED = 2;
    void setLoadState(int state);
}
