package com.zalrezo.gundam.fengwo.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.LeftMenuPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.ILeftMenuView;
import com.zalrezo.gundam.model.UserInfo;

import java.util.List;
import java.util.Map;

/** The left menu in MainActivity's SlidingMenu: a visitor part, a user part and the menu list. */
public class LeftMenuView implements ILeftMenuView, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int[] BUTTONS = {R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.data_count, R.id.new_run,
            R.id.user_pic, R.id.make_script, R.id.visitor_register, R.id.visitor_login, R.id.login_change, R.id.tab4, R.id.close};

    private final MainActivity activity;
    LeftMenuPresenter presenter;
    private View root;
    private View visitor;
    private View user;
    private TextView name;
    private ListView menuList;

    LeftMenuView(MainActivity activity) {
        this.activity = activity;
    }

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
        for (int id : BUTTONS) {
            root.findViewById(id).setOnClickListener(this);
        }
        menuList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release:
                presenter.releaseEvent();
                break;
            case R.id.fans:
                presenter.fansEvent();
                break;
            case R.id.attention:
                presenter.attentionEvent();
                break;
            case R.id.my_message:
                presenter.myMessageEvent();
                break;
            case R.id.data_count:
                presenter.dataCountEvent();
                break;
            case R.id.new_run:
                presenter.newRunEvent();
                break;
            case R.id.user_pic:
                presenter.userPicEvent();
                break;
            case R.id.make_script:
                presenter.makeScriptEvent();
                break;
            case R.id.visitor_register:
                presenter.visitorRegisterEvent();
                break;
            case R.id.visitor_login:
                presenter.visitorLoginEvent();
                break;
            case R.id.login_change:
                presenter.loginChangeEvent();
                break;
            case R.id.tab4:
                presenter.skipTab4View();
                break;
            default:
                presenter.closeLeftMenu();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick((Integer) ((Map<?, ?>) parent.getItemAtPosition(position)).get("icon"));
    }

    @Override
    public void setInfo(UserInfo info) {
        name.setText(info.NickName);
    }

    @Override
    public void visitorView() {
        visitor.setVisibility(View.VISIBLE);
        user.setVisibility(View.GONE);
    }

    @Override
    public void noVisitorView() {
        visitor.setVisibility(View.GONE);
        user.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMenuData(List<Map<String, Object>> menuData) {
        menuList.setAdapter(new SimpleAdapter(activity, menuData, android.R.layout.activity_list_item,
                new String[]{"icon", "title"}, new int[]{android.R.id.icon, android.R.id.text1}));
    }

    @Override
    public void setSlidingMenuOpenListener(SlidingMenu.OnOpenListener listener) {
        activity.slidingMenu.setOnOpenListener(listener);
    }

    @Override
    public void closeSlidingMenu() {
        activity.slidingMenu.showContent();
    }

    @Override
    public void skipToMainAcitivityTab4View() {
        activity.tabs.setDisplayedChild(3);
        closeSlidingMenu();
    }

    @Override
    public void showUserPicDialog() {
        new AlertDialog.Builder(activity).setTitle(R.string.user_pic).show();
    }

    @Override
    public void tostatisticsActivity() {
        activity.startActivity(new Intent(activity, DataStatisticsActivity.class));
    }

    @Override
    public void toReleaseActivity() {
        open(R.string.release);
    }

    @Override
    public void toFansActivity() {
        open(R.string.fans);
    }

    @Override
    public void toAttentionListActivity() {
        open(R.string.attention);
    }

    @Override
    public void toMyMessageActivity() {
        open(R.string.my_message);
    }

    @Override
    public void toScriptNewRunActivity() {
        open(R.string.new_run);
    }

    @Override
    public void toMakedActivity() {
        open(R.string.make_script);
    }

    @Override
    public void toLoginRegisterActivity() {
        open(R.string.visitor_register);
    }

    @Override
    public void toLoginPhoneActivity() {
        open(R.string.visitor_login);
    }

    @Override
    public void toLoginChangeActivity() {
        open(R.string.login_change);
    }

    @Override
    public void toHelpCenterActivity() {
        open(R.string.help_center);
    }

    @Override
    public void toDevelopersActivity() {
        open(R.string.developers);
    }

    @Override
    public void toSettingActivity() {
        open(R.string.settings);
    }

    private void open(int title) {
        activity.startActivity(PlaceholderActivity.intent(activity, activity.getString(title)));
    }
}
