package com.kaopu.core.basecontent.loadstate.helper;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.ILoadResultView;
import com.kaopu.core.basecontent.loadstate.inf.ILoadViewState;

import java.util.List;

/** Turns the end of a load into a load state: rows already in the adapter stay shown; a null adapter has none. */
public class LoadViewResultHelper {

    public static void loadIsEmpty(List list, int isLastPage, IAdapterHelp adapter, ILoadViewState state, ILoadResultView view) {
        state.setLoadState(hasRows(adapter) ? ILoadViewState.CONTENT : ILoadViewState.EMPTY);
        view.onLoadComplete(isLastPage == 1);
    }

    public static void loadIsFailed(IAdapterHelp adapter, ILoadViewState state, ILoadResultView view) {
        state.setLoadState(hasRows(adapter) ? ILoadViewState.CONTENT : ILoadViewState.FAILED);
        view.onLoadComplete(false);
    }

    private static boolean hasRows(IAdapterHelp adapter) {
        return adapter != null && adapter.getCount() > 0;
    }
}
