package com.kaopu.core.basecontent.loadstate.helper;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.*;

import java.util.List;

/** Ends a load: rows in the adapter stay shown, else the empty or failed state shows. */
public class LoadViewResultHelper {

    public static void loadIsEmpty(List list, int isLastPage, IAdapterHelp adapter, ILoadViewState state, ILoadResultView view) {
        state.setLoadState(adapter.getCount() > 0 ? ILoadViewState.CONTENT : ILoadViewState.EMPTY);
        view.onLoadComplete(isLastPage == 1);
    }

    public static void loadIsFailed(IAdapterHelp adapter, ILoadViewState state, ILoadResultView view) {
        state.setLoadState(adapter.getCount() > 0 ? ILoadViewState.CONTENT : ILoadViewState.FAILED);
        view.onLoadComplete(false);
    }
}
