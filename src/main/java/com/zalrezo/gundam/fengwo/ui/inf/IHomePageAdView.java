/*
 * Hooks for an ad pager: refresh its items, draw indicator points for a count and a selected
 * index, and read or move the current page.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.model.AdResultInfoItem;

import java.util.List;

public interface IHomePageAdView {
    void refreshDataUI(List<AdResultInfoItem> list);
    void addSelectPointUI(int size, int index);
    int getCurrentItemIndex();
    void setViewPagerForIndex(int index);
}
