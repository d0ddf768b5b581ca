package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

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
import com.zalrezo.gundam.fengwo.ui.inf.ILeftMenuView;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.List;
import java.util.Map;

/** The launcher: four tabs, the first the home list under the ad banner, and the left menu in a SlidingMenu. */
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
        @Override public Bitmap getBitmap(String url) { return null; }
        @Override public void putBitmap(String url, Bitmap bitmap) { }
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
        homeList = (ListView) findViewById(R.id.home_list);
        homeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        homePresenter = new HomePresenter(this, this);
        homePresenter.initHeaderView();
        homeList.setAdapter(homeAdapter);
        adPresenter = new HomePageAdPresenter(this);
        adPresenter.initData();
        LeftMenu leftMenu = new LeftMenu();
        leftMenuPresenter = leftMenu.presenter = new LeftMenuPresenter(leftMenu);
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

    /** A tab bar button's click shows the tab of the same index. */
    public void onTab(View tab) {
        tabs.setDisplayedChild(((ViewGroup) tab.getParent()).indexOfChild(tab));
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
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        slidingMenu.toggle();
        return true;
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
        setViewPagerForIndex(index);
    }

    @Override public int getCurrentItemIndex() { return flipper.getDisplayedChild(); }

    @Override
    public void setViewPagerForIndex(int index) {
        flipper.setDisplayedChild(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dotCount; i++) {
            text.append(i == index ? '\u25CF' : '\u25CB');
        }
        dots.setText(text);
    }

    /** The left menu: a visitor part, a user part and the menu rows, each row's id its icon. */
    class LeftMenu implements ILeftMenuView, View.OnClickListener, AdapterView.OnItemClickListener {

        LeftMenuPresenter presenter;
        private View root, visitor, user;
        private TextView name;
        private ListView menuList;

        @Override
        public void initView(View view) {
            root = view;
            visitor = view.findViewById(R.id.visitor);
            user = view.findViewById(R.id.user);
            name = (TextView) view.findViewById(R.id.name);
            menuList = (ListView) view.findViewById(R.id.menu_list);
        }

        @Override
        public void initListener() {
            for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.data_count, R.id.new_run, R.id.user_pic,
                    R.id.make_script, R.id.visitor_register, R.id.visitor_login, R.id.login_change, R.id.tab4, R.id.close}) {
                root.findViewById(id).setOnClickListener(this);
            }
            menuList.setOnItemClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.release: presenter.releaseEvent(); break;
                case R.id.fans: presenter.fansEvent(); break;
                case R.id.attention: presenter.attentionEvent(); break;
                case R.id.my_message: presenter.myMessageEvent(); break;
                case R.id.data_count: presenter.dataCountEvent(); break;
                case R.id.new_run: presenter.newRunEvent(); break;
                case R.id.user_pic: presenter.userPicEvent(); break;
                case R.id.make_script: presenter.makeScriptEvent(); break;
                case R.id.visitor_register: presenter.visitorRegisterEvent(); break;
                case R.id.visitor_login: presenter.visitorLoginEvent(); break;
                case R.id.login_change: presenter.loginChangeEvent(); break;
                case R.id.tab4: presenter.skipTab4View(); break;
                default: presenter.closeLeftMenu();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.onItemClick((Integer) ((Map<?, ?>) parent.getItemAtPosition(position)).get("icon"));
        }

        @Override public void setInfo(UserInfo info) { name.setText(info.NickName); }
        @Override public void visitorView() { showUser(false); }
        @Override public void noVisitorView() { showUser(true); }

        private void showUser(boolean show) {
            visitor.setVisibility(show ? View.GONE : View.VISIBLE);
            user.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setMenuData(List<Map<String, Object>> menuData) {
            menuList.setAdapter(new SimpleAdapter(MainActivity.this, menuData, android.R.layout.activity_list_item,
                    new String[]{"icon", "title"}, new int[]{android.R.id.icon, android.R.id.text1}));
        }

        @Override public void setSlidingMenuOpenListener(SlidingMenu.OnOpenListener listener) { slidingMenu.setOnOpenListener(listener); }
        @Override public void closeSlidingMenu() { slidingMenu.showContent(); }

        @Override
        public void skipToMainAcitivityTab4View() {
            tabs.setDisplayedChild(3);
            closeSlidingMenu();
        }

        @Override public void showUserPicDialog() { new AlertDialog.Builder(MainActivity.this).setTitle(R.string.user_pic).show(); }
        @Override public void tostatisticsActivity() { startActivity(new Intent(MainActivity.this, DataStatisticsActivity.class)); }
        @Override public void toReleaseActivity() { open(R.string.release); }
        @Override public void toFansActivity() { open(R.string.fans); }
        @Override public void toAttentionListActivity() { open(R.string.attention); }
        @Override public void toMyMessageActivity() { open(R.string.my_message); }
        @Override public void toScriptNewRunActivity() { open(R.string.new_run); }
        @Override public void toMakedActivity() { open(R.string.make_script); }
        @Override public void toLoginRegisterActivity() { open(R.string.visitor_register); }
        @Override public void toLoginPhoneActivity() { open(R.string.visitor_login); }
        @Override public void toLoginChangeActivity() { open(R.string.login_change); }
        @Override public void toHelpCenterActivity() { open(R.string.help_center); }
        @Override public void toDevelopersActivity() { open(R.string.developers); }
        @Override public void toSettingActivity() { open(R.string.settings); }
        private void open(int title) { startActivity(PlaceholderActivity.intent(MainActivity.this, getString(title))); }
    }
}
