/*
 * Runs the home-page ad carousel. initData shows a single placeholder item with an empty image.
 * Each AdUpdate event replaces that list with the ads from ADManager; when there is more than one
 * ad, it adds indicator dots and starts a 5-second timer. Each timer tick advances the pager one
 * position and schedules the next tick, so the carousel keeps cycling. Events arrive only after
 * register(), and unregister() cancels the pending tick as well as the subscription.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrezo.gundam.fengwo.ui.inf.IHomePageAdView;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.model.AdResultInfoItem;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomePageAdPresenter {

    private IHomePageAdView iView;
    private MyHandler myHandler;

    /**
     * The same list object is cleared and refilled and is passed to the view on every refresh.
     */
    private List<AdResultInfoItem> mAdInfoList = new ArrayList<>();


    public HomePageAdPresenter(IHomePageAdView homePageAdView) {
        this.iView = homePageAdView;
        myHandler = new MyHandler(this);
    }

    public void initData() {
        AdResultInfoItem item = new AdResultInfoItem();
        item.setAdImg("");
        mAdInfoList.add(item);
        iView.refreshDataUI(mAdInfoList);
    }

    /**
     * EventBus calls this on the main thread because of the method name. An empty ad list leaves
     * the placeholder and any running timer as they are.
     */
    public void onEventMainThread(Event.AdUpdate event) {
        List<AdResultInfoItem> indexAdList = ADManager.getInstance().getIndexAdList();
        if (indexAdList.size() > 0) {
            mAdInfoList.clear();
            mAdInfoList.addAll(indexAdList);
            iView.refreshDataUI(mAdInfoList);
            // Drops any pending tick before scheduling a new one, so repeated updates do not start
            // a second timer.
            myHandler.removeMessages(1);
            if (indexAdList.size() > 1) {
                iView.addSelectPointUI(indexAdList.size(), 0);
                myHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    public void jumpViewPagerSelect() {
        int currentItem = iView.getCurrentItemIndex();
        // Wraps around to the start: with 3 ads, index 2 moves to 0.
        currentItem = (currentItem + 1) % mAdInfoList.size();
        iView.setViewPagerForIndex(currentItem);
        myHandler.sendEmptyMessageDelayed(1, 5000);
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        myHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep the presenter reachable; once it is cleared,
         * a tick does nothing.
         */
        private WeakReference<HomePageAdPresenter> homePageAdPresenterWeakReference;

        public MyHandler(HomePageAdPresenter homePageAdPresenter) {
            this.homePageAdPresenterWeakReference = new WeakReference<>(homePageAdPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(HomePageAdPresenter.class.getSimpleName(), "handlerMessage");
            HomePageAdPresenter homePageAdPresenter = homePageAdPresenterWeakReference.get();
            if (homePageAdPresenter != null) {
                homePageAdPresenter.jumpViewPagerSelect();
            }
        }
    }
}
