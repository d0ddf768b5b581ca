/*
 * Lists scripts with statistics one page at a time. The activity serves as its presenter's view,
 * adapter helper and load-state display all at once. A DataStatisticsPresenter is created with
 * this activity and load is called straight away. The footer button asks for another load, and the
 * single menu item asks for a refresh.
 */
package com.zalrezo.gundam.fengwo.ui;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.ILoadViewState;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.DataStatisticsPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;

import java.util.List;

/** The living counts as header rows, "load more" as footer, the load state as subtitle. */
public class DataStatisticsActivity extends ListActivity implements IDataStatisticsView, ILoadViewState, IAdapterHelp, View.OnClickListener {

    private DataStatisticsPresenter presenter;
    TextView vip, nonVip;
    Button loadMore;
    private ArrayAdapter<Object> adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Headers pass null data and false, so they can't be selected or clicked.
        getListView().addHeaderView(vip = new TextView(this), null, false);
        getListView().addHeaderView(nonVip = new TextView(this), null, false);
        getListView().addFooterView(loadMore = new Button(this), null, false);
        loadMore.setText(R.string.load_more);
        loadMore.setOnClickListener(this);
        // Rows show each item's toString, which for a script is its name.
        setListAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        presenter = new DataStatisticsPresenter(this);
        presenter.load();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.refresh);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        presenter.refreshLoad();
        return true;
    }

    public void onClick(View v) { presenter.load(); }
    /**
     * With two headers, ListView takes ids from the ArrayAdapter, whose ids are data positions.
     * For example, list position 3 gives id 1, which is the second script.
     */
    protected void onListItemClick(ListView list, View row, int position, long id) { presenter.itemOnClick((int) id); }
    public IAdapterHelp getAdapter() { return this; }
    public ILoadViewState getIILoadViewState() { return this; }
    public Context getMContext() { return this; }
    public void setVIPLivingText(String text) { vip.setText(getString(R.string.vip_living, text)); }
    public void setNomalLivingText(String text) { nonVip.setText(getString(R.string.nonvip_living, text)); }
    public void onLoadComplete(boolean isLastPage) { loadMore.setVisibility(isLastPage ? View.GONE : View.VISIBLE); }
    /**
     * Counts only adapter rows, not headers or footer, so LoadViewResultHelper sees 0 when no
     * script has loaded.
     */
    public int getCount() { return adapter.getCount(); }

    public void notifyDataSetChanged(List list) {
        adapter.clear();
        // Clear followed by addAll replaces every row with the new list.
        adapter.addAll(list);
    }

    public void setLoadState(int state) {
        // Any state other than CONTENT or EMPTY shows the failed text.
        getActionBar().setSubtitle(state == CONTENT ? null : getString(state == EMPTY ? R.string.load_empty : R.string.load_failed));
    }
}
