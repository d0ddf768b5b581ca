/*
 * Loads the reservation-games list for the home screen and hands it, together with the model's
 * topic list, to the view. The constructor wires a JSON parser and a success listener into
 * HomeModel and sends the first request at once. Later requests, sent when a package is installed
 * or removed, go through the same listener. Between register and unregister it also receives
 * login-status events, which refresh the title. addAdapterData replaces a missing games or topics
 * list with an empty one, so the view never receives null for either list.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.model.HomeModel;
import com.zalrezo.gundam.fengwo.ui.inf.HomeView;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.model.ReservationGames;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.IAnalysisJson;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;
import com.kaopu.core.basecontent.receiver.BroadcastReceiver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements IBasePresenter {

    private HomeView homeView;
    private Context mContext;

    /**
     * Set from each successful response's Games; null until the first one arrives.
     */
    private List<ReservationInfo> infoList;

    private final IUIDataListener dataListener;
    private final IAnalysisJson analysisJson;
    private HomeModel homeModel;

    public HomePresenter(HomeView homeView, Context context) {
        this.homeView = homeView;
        this.mContext = context;

        dataListener = new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                // Only code 1 with non-null data updates the list; other codes, and uiDataError,
                // leave the current content on screen.
                ResultWrapper<ReservationGames> wrapper = (ResultWrapper<ReservationGames>) o;
                int code = wrapper.getCode();
                if (code == 1) {
                    ReservationGames data = wrapper.getData();
                    if (data != null) {
                        infoList = data.Games;
                        addAdapterData();
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {

            }
        };

        analysisJson = new IAnalysisJson() {
            @Override
            public Object getData(String response) {
                // The anonymous TypeToken subclass keeps the full generic type, so the JSON is
                // parsed as ResultWrapper<ReservationGames>.
                return HttpUtil.dataSwitch(response, new TypeToken<ResultWrapper<ReservationGames>>() {
                });
            }
        };

        homeModel = new HomeModel(dataListener, analysisJson);
        // The first request goes out as soon as the presenter is built, before register or
        // initHeaderView is called.
        homeModel.sendRequest(context);
    }

    public void initHeaderView() {
        homeView.addHeaderView();

    }

    public void addAdapterData() {

        if (infoList == null) {
            infoList = new ArrayList<>();
        }

        List<TopicInfo> topicInfoList;

        // Topics come only from the model; a null list there becomes an empty list.
        if (homeModel != null && homeModel.getTopicInfoList() != null) {
            topicInfoList = homeModel.getTopicInfoList();
        } else {
            topicInfoList = new ArrayList<>();
        }

        homeView.addDataToAdapter(infoList, topicInfoList);
    }

    @Override
    public void register() {
        //监听应用安装卸载的广播。
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so the filter matches them only with this
        // scheme added.
        filter.addDataScheme("package");
        mInstallReceiver.registerReceiver(mContext, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        mInstallReceiver.unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Installs and removals both reload the home data through the same request as the
            // constructor.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                updateHomeData();
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                updateHomeData();

            }
        }
    };

    /**
     * EventBus calls this on the main thread once register() has subscribed the presenter.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        homeView.setTitle();
    }

    public void updateHomeData() {
        homeModel.sendRequest(mContext);
    }
}
