package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.ILoadViewState;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.DataStatisticsPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;

import java.util.List;

public class DataStatisticsActivity extends Activity implements IDataStatisticsView, ILoadViewState, IAdapterHelp {

    private DataStatisticsPresenter presenter;
    private ArrayAdapter<Object> adapter;
    private TextView vip, nonVip, state;
    private View loadMore;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_statistics);
        vip = findViewById(R.id.vip);
        nonVip = findViewById(R.id.nonvip);
        state = findViewById(R.id.state);
        loadMore = findViewById(R.id.load_more);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { presenter.itemOnClick(position); }
        });
        presenter = new DataStatisticsPresenter(this);
        presenter.load();
    }

    public void onLoadMore(View button) { presenter.load(); }
    public void onRefresh(View button) { presenter.refreshLoad(); }
    public IAdapterHelp getAdapter() { return this; }
    public ILoadViewState getIILoadViewState() { return this; }
    public Context getMContext() { return this; }
    public void setVIPLivingText(String text) { vip.setText(getString(R.string.vip_living, text)); }
    public void setNomalLivingText(String text) { nonVip.setText(getString(R.string.nonvip_living, text)); }
    public void onLoadComplete(boolean isLastPage) { loadMore.setVisibility(isLastPage ? View.GONE : View.VISIBLE); }
    public int getCount() { return adapter.getCount(); }

    public void notifyDataSetChanged(List list) {
        adapter.clear();
        adapter.addAll(list);
    }

    public void setLoadState(int loadState) {
        state.setVisibility(loadState == CONTENT ? View.GONE : View.VISIBLE);
        state.setText(loadState == FAILED ? R.string.load_failed : R.string.load_empty);
    }
}
