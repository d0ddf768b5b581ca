/*
 * Builds the home screen: a sliding menu whose content is a four-page ViewAnimator. The first page
 * is a list of games and topics, and the other three are plain text pages. A HomePresenter gets
 * this activity as its HomeView. The inner LeftMenu is the ILeftMenuView of a LeftMenuPresenter:
 * it forwards every menu click to that presenter and carries out the navigation the presenter asks
 * for. The left menu's state leaves through onSaveInstanceState and comes back in onCreate under
 * the key "left_menu".
 */
package com.zalrezo.gundam.fengwo.ui;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.presenter.*;
import com.zalrezo.gundam.fengwo.ui.inf.*;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.*;

import java.util.*;

public class MainActivity extends Activity implements HomeView {

    SlidingMenu slidingMenu;
    ViewAnimator tabs;
    ListView homeList;
    LeftMenuPresenter leftMenuPresenter;
    private ArrayAdapter<Object> homeAdapter;
    private HomePresenter homePresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // The animator ends up with four children: the home list at index 0, then the three tab
        // pages added below at indices 1 to 3.
        slidingMenu.setContent(tabs = new ViewAnimator(this));
        tabs.addView(homeList = new ListView(this));
        // The menu layout is inflated without a parent; every id that LeftMenu looks up comes from
        // this view.
        View menu = View.inflate(this, R.layout.left_menu, null);
        slidingMenu.setMenu(menu);
        setContentView(slidingMenu);
        // Shows the up button, whose click arrives as android.R.id.home and toggles the sliding
        // menu.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        for (int title : new int[]{R.string.tab2, R.string.tab3, R.string.tab4}) {
            TextView tab = new TextView(this);
            tab.setText(title);
            tabs.addView(tab);
        }
        homePresenter = new HomePresenter(this, this);
        // The header setup runs before the adapter is set on the list.
        homePresenter.initHeaderView();
        homeList.setAdapter(homeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        LeftMenu leftMenu = new LeftMenu();
        // The presenter and the view point at each other: LeftMenu forwards clicks through its
        // presenter field, and the presenter gets LeftMenu as its view.
        leftMenuPresenter = leftMenu.presenter = new LeftMenuPresenter(leftMenu);
        leftMenuPresenter.bindActivity(this);
        // Passes null on a first start, and after recreation the bundle saved under "left_menu".
        leftMenuPresenter.onRestoreInstanceState(savedInstanceState == null ? null : savedInstanceState.getBundle("left_menu"));
        // Restoring runs before the menu views are set up.
        leftMenuPresenter.initViewAndListener(menu);
        // Paired with unregister in onDestroy.
        homePresenter.register();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle comes from the presenter's onSaveInstance and is read back in onCreate.
        outState.putBundle("left_menu", leftMenuPresenter.onSaveInstance());
    }

    protected void onDestroy() {
        homePresenter.unregister();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            slidingMenu.toggle();
        }
        // Every item counts as handled, but only the home button acts.
        return true;
    }

    public void addHeaderView() {
        // An empty FrameLayout serves as the header; ListView counts header views, so
        // homeList.getCount includes it.
        homeList.addHeaderView(new FrameLayout(this));
    }

    public void addDataToAdapter(List<ReservationInfo> infoList, List<TopicInfo> topicInfoList) {
        // Replaces all rows, games first and then topics. For example, 1 game and 2 topics give
        // the rows game, topic, topic, each shown by its toString.
        homeAdapter.clear();
        homeAdapter.addAll(infoList);
        homeAdapter.addAll(topicInfoList);
    }

    public void setTitle() {
        // A non-empty saved token picks the logged-in title.
        setTitle(LoginManager.getInstance().isLoginV70() ? R.string.title_login : R.string.title_visitor);
    }

    /**
     * The menu's view side: it looks views up under the inflated menu root, forwards clicks and
     * row taps to its presenter, and performs the screen changes the presenter asks for. initView
     * must run before initListener and the other methods, because they read root and menuList.
     */
    class LeftMenu implements ILeftMenuView, View.OnClickListener, AdapterView.OnItemClickListener {

        LeftMenuPresenter presenter;
        private View root;
        private ListView menuList;

        public void initView(View view) {
            root = view;
            menuList = view.findViewById(R.id.menu_list);
        }

        public void initListener() {
            // Each listed id needs a view in the menu layout, or findViewById returns null and the
            // next call throws.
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
                // R.id.close is the only registered id without a case, and it ends up here.
                default: presenter.closeLeftMenu();
            }
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are the maps from setMenuData, and the presenter gets the row's "icon" value, a
            // drawable id that also identifies the row.
            presenter.onItemClick((Integer) ((Map<?, ?>) parent.getItemAtPosition(position)).get("icon"));
        }

        public void setInfo(UserInfo info) { ((TextView) root.findViewById(R.id.name)).setText(info.NickName); }
        public void visitorView() { showUser(false); }
        public void noVisitorView() { showUser(true); }

        private void showUser(boolean user) {
            // True shows the user block and hides the visitor block; false does the reverse.
            root.findViewById(R.id.visitor).setVisibility(user ? View.GONE : View.VISIBLE);
            root.findViewById(R.id.user).setVisibility(user ? View.VISIBLE : View.GONE);
        }

        public void setMenuData(List<Map<String, Object>> menuData) {
            // SimpleAdapter binds "icon" to the icon ImageView, treating the Integer as a drawable
            // resource, and binds "title" to text1.
            menuList.setAdapter(new SimpleAdapter(MainActivity.this, menuData, android.R.layout.activity_list_item,
                    new String[]{"icon", "title"}, new int[]{android.R.id.icon, android.R.id.text1}));
        }

        public void setSlidingMenuOpenListener(SlidingMenu.OnOpenListener listener) { slidingMenu.setOnOpenListener(listener); }
        public void closeSlidingMenu() { slidingMenu.showContent(); }

        public void skipToMainAcitivityTab4View() {
            // Index 3 is the last page, the one with the tab4 text.
            tabs.setDisplayedChild(3);
            closeSlidingMenu();
        }

        /**
         * A dialog with only a title, with no content or buttons.
         */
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

        /**
         * Each screen opened here gets the resolved title string as its "title" extra.
         */
        private void open(int title) { startActivity(PlaceholderActivity.intent(MainActivity.this, getString(title))); }
    }
}
