package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kaopu.core.basecontent.adapter.IAdapterHelp;
import com.kaopu.core.basecontent.loadstate.inf.ILoadViewState;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.DataStatisticsPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;

import java.util.List;

/** The living counts and the list of the user's scripts, a page at a time. */
public class DataStatisticsActivity extends Activity implements IDataStatisticsView, ILoadViewState, View.OnClickListener {

    private DataStatisticsPresenter presenter;
    private ScriptAdapter adapter;
    private TextView vip, nonVip, state;
    private View loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_statistics);
        vip = (TextView) findViewById(R.id.vip);
        nonVip = (TextView) findViewById(R.id.nonvip);
        state = (TextView) findViewById(R.id.state);
        loadMore = findViewById(R.id.load_more);
        loadMore.setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter = new ScriptAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { presenter.itemOnClick(position); }
        });
        presenter = new DataStatisticsPresenter(this);
        presenter.load();
    }

    @Override
    public void onClick(View v) {
        if (v == loadMore) {
            presenter.load();
        } else {
            presenter.refreshLoad();
        }
    }

    @Override public IAdapterHelp getAdapter() { return adapter; }
    @Override public ILoadViewState getIILoadViewState() { return this; }
    @Override public Context getMContext() { return this; }
    @Override public void setVIPLivingText(String text) { vip.setText(getString(R.string.vip_living, text)); }
    @Override public void setNomalLivingText(String text) { nonVip.setText(getString(R.string.nonvip_living, text)); }
    @Override public void onLoadComplete(boolean isLastPage) { loadMore.setVisibility(isLastPage ? View.GONE : View.VISIBLE); }

    @Override
    public void setLoadState(int loadState) {
        state.setVisibility(loadState == CONTENT ? View.GONE : View.VISIBLE);
        state.setText(loadState == FAILED ? R.string.load_failed : R.string.load_empty);
    }

    private static class ScriptAdapter extends ArrayAdapter<Object> implements IAdapterHelp {
        ScriptAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public void notifyDataSetChanged(List list) {
            clear();
            addAll(list);
        }
    }
}
