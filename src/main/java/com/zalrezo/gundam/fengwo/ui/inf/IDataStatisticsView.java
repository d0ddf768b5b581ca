/*
 * What the statistics presenter needs from its screen: the adapter, the load-state display, a
 * context, both living count texts, and load completion.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.content.Context;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.*;

public interface IDataStatisticsView extends ILoadResultView {
    IAdapterHelp getAdapter();
    ILoadViewState getIILoadViewState();
    Context getMContext();
    void setVIPLivingText(String text);
    void setNomalLivingText(String text);
}
