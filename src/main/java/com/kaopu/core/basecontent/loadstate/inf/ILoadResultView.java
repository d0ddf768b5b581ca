/*
 * Told when a page load ends, and whether that page was the last.
 */
package com.kaopu.core.basecontent.loadstate.inf;

public interface ILoadResultView {
    void onLoadComplete(boolean isLastPage);
}
