package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.presenter.HomePageAdPresenter;
import com.zalrezo.gundam.fengwo.presenter.HomePresenter;
import com.zalrezo.gundam.fengwo.presenter.LeftMenuPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.HomeView;
import com.zalrezo.gundam.fengwo.ui.inf.IHomePageAdView;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.List;

public class MainActivity extends Activity implements HomeView, IHomePageAdView {

    SlidingMenu slidingMenu;
    ViewAnimator tabs;
    ListView homeList;
    ViewFlipper flipper;
    TextView dots;
    LeftMenuPresenter leftMenuPresenter;
    private ArrayAdapter<Object> homeAdapter;
    private HomePresenter homePresenter;
    private HomePageAdPresenter adPresenter;
    private int dotCount;
    private final ImageLoader imageLoader = new ImageLoader(HttpUtil.getQueue(), new ImageLoader.ImageCache() {
        @Override
        public Bitmap getBitmap(String url) {
            return null;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(getLayoutInflater().inflate(R.layout.main, null));
        View menu = getLayoutInflater().inflate(R.layout.left_menu, null);
        slidingMenu.setMenu(menu);
        setContentView(slidingMenu);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        tabs = (ViewAnimator) findViewById(R.id.tabs);
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabs.setDisplayedChild(index);
                }
            });
        }
        homeList = (ListView) findViewById(R.id.home_list);
        homeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        homePresenter = new HomePresenter(this, this);
        homePresenter.initHeaderView();
        homeList.setAdapter(homeAdapter);
        adPresenter = new HomePageAdPresenter(this);
        adPresenter.initData();

        LeftMenuView leftMenuView = new LeftMenuView(this);
        leftMenuPresenter = new LeftMenuPresenter(leftMenuView);
        leftMenuView.presenter = leftMenuPresenter;
        leftMenuPresenter.bindActivity(this);
        if (savedInstanceState != null) {
            leftMenuPresenter.onRestoreInstanceState(savedInstanceState.getBundle("left_menu"));
        }
        leftMenuPresenter.initViewAndListener(menu);

        homePresenter.register();
        adPresenter.register();
        ADManager.getInstance().requestIndexAds(this);
        setTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("left_menu", leftMenuPresenter.onSaveInstance());
    }

    @Override
    protected void onDestroy() {
        homePresenter.unregister();
        adPresenter.unregister();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            slidingMenu.toggle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addHeaderView() {
        View banner = getLayoutInflater().inflate(R.layout.banner, homeList, false);
        flipper = (ViewFlipper) banner.findViewById(R.id.flipper);
        dots = (TextView) banner.findViewById(R.id.dots);
        homeList.addHeaderView(banner);
    }

    @Override
    public void addDataToAdapter(List<ReservationInfo> infoList, List<TopicInfo> topicInfoList) {
        homeAdapter.clear();
        homeAdapter.addAll(infoList);
        homeAdapter.addAll(topicInfoList);
    }

    @Override
    public void setTitle() {
        setTitle(LoginManager.getInstance().isLoginV70() ? R.string.title_login : R.string.title_visitor);
    }

    @Override
    public void refreshDataUI(List<AdResultInfoItem> list) {
        flipper.removeAllViews();
        for (AdResultInfoItem item : list) {
            NetworkImageView image = new NetworkImageView(this);
            image.setImageUrl(item.getAdImg(), imageLoader);
            flipper.addView(image);
        }
    }

    @Override
    public void addSelectPointUI(int size, int index) {
        dotCount = size;
        showDots(index);
    }

    @Override
    public int getCurrentItemIndex() {
        return flipper.getDisplayedChild();
    }

    @Override
    public void setViewPagerForIndex(int index) {
        flipper.setDisplayedChild(index);
        showDots(index);
    }

    private void showDots(int index) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dotCount; i++) {
            text.append(i == index ? '\u25CF' : '\u25CB');
        }
        dots.setText(text);
    }
}
