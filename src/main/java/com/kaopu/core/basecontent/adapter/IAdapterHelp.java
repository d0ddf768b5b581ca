/*
 * Lets helpers read a list's row count and replace its rows without touching the view.
 */
package com.kaopu.core.basecontent.adapter;

import java.util.List;

public interface IAdapterHelp {
    void notifyDataSetChanged(List list);
    int getCount();
}
