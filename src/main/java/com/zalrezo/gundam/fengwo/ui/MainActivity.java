package com.zalrezo.gundam.fengwo.ui;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.android.volley.toolbox.*;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.presenter.*;
import com.zalrezo.gundam.fengwo.ui.inf.*;
import com.zalrezo.gundam.manager.*;
import com.zalrezo.gundam.model.*;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.*;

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
    private ImageLoader imageLoader;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(HttpUtil.getQueue(this), new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String url) { return null; }
            public void putBitmap(String url, Bitmap bitmap) {}
        });
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(tabs = (ViewAnimator) View.inflate(this, R.layout.main, null));
        View menu = View.inflate(this, R.layout.left_menu, null);
        slidingMenu.setMenu(menu);
        setContentView(slidingMenu);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        for (int title : new int[]{R.string.tab2, R.string.tab3, R.string.tab4}) {
            TextView tab = new TextView(this);
            tab.setText(title);
            tabs.addView(tab);
        }
        homeList = findViewById(R.id.home_list);
        homePresenter = new HomePresenter(this, this);
        homePresenter.initHeaderView();
        homeList.setAdapter(homeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        adPresenter = new HomePageAdPresenter(this);
        adPresenter.initData();
        LeftMenu leftMenu = new LeftMenu();
        leftMenuPresenter = leftMenu.presenter = new LeftMenuPresenter(leftMenu);
        leftMenuPresenter.bindActivity(this);
        leftMenuPresenter.onRestoreInstanceState(savedInstanceState == null ? null : savedInstanceState.getBundle("left_menu"));
        leftMenuPresenter.initViewAndListener(menu);
        homePresenter.register();
        adPresenter.register();
        ADManager.getInstance().requestIndexAds(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("left_menu", leftMenuPresenter.onSaveInstance());
    }

    protected void onDestroy() {
        homePresenter.unregister();
        adPresenter.unregister();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            slidingMenu.toggle();
        }
        return true;
    }

    public void addHeaderView() {
        LinearLayout banner = new LinearLayout(this);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.addView(flipper = new ViewFlipper(this), -1, 300);
        banner.addView(dots = new TextView(this));
        homeList.addHeaderView(banner);
    }

    public void addDataToAdapter(List<ReservationInfo> infoList, List<TopicInfo> topicInfoList) {
        homeAdapter.clear();
        homeAdapter.addAll(infoList);
        homeAdapter.addAll(topicInfoList);
    }

    public void setTitle() {
        setTitle(LoginManager.getInstance().isLoginV70() ? R.string.title_login : R.string.title_visitor);
    }

    public void refreshDataUI(List<AdResultInfoItem> list) {
        flipper.removeAllViews();
        for (AdResultInfoItem item : list) {
            NetworkImageView image = new NetworkImageView(this);
            image.setImageUrl(item.getAdImg(), imageLoader);
            flipper.addView(image);
        }
    }

    public int getCurrentItemIndex() { return flipper.getDisplayedChild(); }

    public void addSelectPointUI(int size, int index) {
        dotCount = size;
        setViewPagerForIndex(index);
    }

    public void setViewPagerForIndex(int index) {
        flipper.setDisplayedChild(index);
        String text = "";
        for (int i = 0; i < dotCount; i++) {
            text += i == index ? "\u25CF" : "\u25CB";
        }
        dots.setText(text);
    }

    /** The left menu: a visitor part, a user part and the rows, each row's id its icon. */
    class LeftMenu implements ILeftMenuView, View.OnClickListener, AdapterView.OnItemClickListener {

        LeftMenuPresenter presenter;
        private View root;
        private ListView menuList;

        public void initView(View view) {
            root = view;
            menuList = view.findViewById(R.id.menu_list);
        }

        public void initListener() {
            for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.data_count, R.id.new_run, R.id.user_pic,
                    R.id.make_script, R.id.visitor_register, R.id.visitor_login, R.id.login_change, R.id.tab4, R.id.close}) {
                root.findViewById(id).setOnClickListener(this);
            }
            menuList.setOnItemClickListener(this);
        }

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

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.onItemClick((Integer) ((Map<?, ?>) parent.getItemAtPosition(position)).get("icon"));
        }

        public void setInfo(UserInfo info) { ((TextView) root.findViewById(R.id.name)).setText(info.NickName); }
        public void visitorView() { showUser(false); }
        public void noVisitorView() { showUser(true); }

        private void showUser(boolean user) {
            root.findViewById(R.id.visitor).setVisibility(user ? View.GONE : View.VISIBLE);
            root.findViewById(R.id.user).setVisibility(user ? View.VISIBLE : View.GONE);
        }

        public void setMenuData(List<Map<String, Object>> menuData) {
            menuList.setAdapter(new SimpleAdapter(MainActivity.this, menuData, android.R.layout.activity_list_item,
                    new String[]{"icon", "title"}, new int[]{android.R.id.icon, android.R.id.text1}));
        }

        public void setSlidingMenuOpenListener(SlidingMenu.OnOpenListener listener) { slidingMenu.setOnOpenListener(listener); }
        public void closeSlidingMenu() { slidingMenu.showContent(); }

        public void skipToMainAcitivityTab4View() {
            tabs.setDisplayedChild(3);
            closeSlidingMenu();
        }

        public void showUserPicDialog() { new AlertDialog.Builder(MainActivity.this).setTitle(R.string.user_pic).show(); }
        public void tostatisticsActivity() { startActivity(new Intent(MainActivity.this, DataStatisticsActivity.class)); }
        public void toReleaseActivity() { open(R.string.release); }
        public void toFansActivity() { open(R.string.fans); }
        public void toAttentionListActivity() { open(R.string.attention); }
        public void toMyMessageActivity() { open(R.string.my_message); }
        public void toScriptNewRunActivity() { open(R.string.new_run); }
        public void toMakedActivity() { open(R.string.make_script); }
        public void toLoginRegisterActivity() { open(R.string.visitor_register); }
        public void toLoginPhoneActivity() { open(R.string.visitor_login); }
        public void toLoginChangeActivity() { open(R.string.login_change); }
        public void toHelpCenterActivity() { open(R.string.help_center); }
        public void toDevelopersActivity() { open(R.string.developers); }
        public void toSettingActivity() { open(R.string.settings); }

        private void open(int title) { startActivity(PlaceholderActivity.intent(MainActivity.this, getString(title))); }
    }
}
