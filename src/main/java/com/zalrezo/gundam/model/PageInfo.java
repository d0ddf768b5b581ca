/*
 * Paging state: the current page and a last-page flag, where 1 means last.
 */
package com.zalrezo.gundam.model;

public class PageInfo {
    private int CurrentPage, IsLastPage;

    public int getCurrentPage() { return CurrentPage; }
    public int getIsLastPage() { return IsLastPage; }
}
