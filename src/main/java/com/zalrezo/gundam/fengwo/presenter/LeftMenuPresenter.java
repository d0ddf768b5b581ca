/*
 * Presenter for the sliding left menu. initViewAndListener takes its Context from the passed view,
 * sets up the view, fetches the user info and installs a listener for when the menu opens. After
 * each fetch response is parsed, the UserInfo is stored and shown, and the menu entries are then
 * rebuilt for the current login state whether or not parsing succeeded. Opening the menu shows the
 * visitor menu at once when logged out, or sends a new fetch when logged in. Most other methods
 * pass clicks on to view navigation. onItemClick maps drawable ids to screens and then closes the
 * menu. The fetched user survives instance-state saving through a bundle.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.dialog.ChangeCardDialog;
import com.zalrezo.gundam.fengwo.model.LeftMenuModel;
import com.zalrezo.gundam.fengwo.ui.inf.ILeftMenuView;
import com.zalrezo.gundam.inf.ISaveRstore;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kaopu.core.basecontent.http.inf.IAnalysisJson;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;

/*
侧拉界面的P层
 */
public class LeftMenuPresenter implements ISaveRstore {

    private ILeftMenuView leftMenuView;
    private LeftMenuModel mLeftMenuModel;
    /**
     * Taken from the menu view in initViewAndListener and passed to every request.
     */
    private Context mContext;
    /**
     * Set only through bindActivity and used only to build the card-change dialog, so bindActivity
     * must come before that click.
     */
    private Context activity;
    private IUIDataListener dataListener;
    private IAnalysisJson analysisJson;
    private SlidingMenu.OnOpenListener openListener;

    /**
     * Last successfully fetched user, saved and restored under the key user_info.
     */
    private UserInfo mInfo;

    public LeftMenuPresenter(@NonNull ILeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;

        dataListener = new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                // The unchecked cast and the reads that follow sit inside try, so a malformed
                // result is printed and the finally block still runs.
                try {
                    ResultWrapper<UserInfo> wrapper = (ResultWrapper<UserInfo>) o;
                    int code = wrapper.getCode();
                    if (code == 1) {
                        UserInfo data = wrapper.getData();
                        if (data != null) {
                            mInfo = data;
                            leftMenuView.setInfo(mInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the menu is rebuilt even when the code is not 1 or
                    // parsing threw; a failed request goes to uiDataError and leaves the menu
                    // unchanged.
                    if (!LoginManager.getInstance().isLoginV70()) {
                        leftMenuView.visitorView();
                        leftMenuView.setMenuData(mLeftMenuModel.setUnLoginMenuData());
                    } else {
                        leftMenuView.noVisitorView();
                        leftMenuView.setMenuData(mLeftMenuModel.setLoginMenuData());
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        };

        analysisJson = new IAnalysisJson() {
            @Override
            public Object getData(String response) {
                return HttpUtil.dataSwitch(response, new TypeToken<ResultWrapper<UserInfo>>() {
                });
            }
        };

        mLeftMenuModel = new LeftMenuModel(dataListener, analysisJson);
    }

    public void initViewAndListener(View view) {

        // Must be set before sendGetRequest below, which passes this context to the model.
        mContext = view.getContext();

        leftMenuView.initView(view);
        leftMenuView.initListener();

        sendGetRequest();
        setLeftMenuOpenListener();
    }

    public void sendGetRequest() {
        mLeftMenuModel.sendGetRequest(mContext);
    }

    @Override
    public Bundle onSaveInstance() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", mInfo);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores only the field; the view is not updated here.
            mInfo = (UserInfo) savedInstanceState.getSerializable("user_info");
        }
    }

    /*跳转至发布数据界面*/
    public void releaseEvent() {
        leftMenuView.toReleaseActivity();
    }

    public void fansEvent() {
        leftMenuView.toFansActivity();

    }

    public void attentionEvent() {
        leftMenuView.toAttentionListActivity();
    }

    public void myMessageEvent() {
        leftMenuView.toMyMessageActivity();
    }

    public void closeLeftMenu() {
        leftMenuView.closeSlidingMenu();
    }

    /**
     * 设置slidleftmenu打开时候的事件
     */
    private void setLeftMenuOpenListener() {
        openListener = new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // Logged-out users get the visitor menu with no request. Logged-in users get the
                // login menu once the fetch returns, through the finally block in the listener.
                if (!LoginManager.getInstance().isLoginV70()) {
                    leftMenuView.visitorView();
                    leftMenuView.setMenuData(mLeftMenuModel.setUnLoginMenuData());
                } else {
                    leftMenuView.noVisitorView();
                    sendGetRequest();
                }
            }

        };
        leftMenuView.setSlidingMenuOpenListener(openListener);
    }

    public void dataCountEvent() {
        leftMenuView.tostatisticsActivity();
    }

    public void newRunEvent() {
        leftMenuView.toScriptNewRunActivity();
    }

    public void userPicEvent() {
        leftMenuView.showUserPicDialog();
    }

    public void makeScriptEvent() {
        leftMenuView.toMakedActivity();
    }

    public void visitorRegisterEvent() {
        leftMenuView.toLoginRegisterActivity();
    }

    public void skipTab4View() {
        leftMenuView.skipToMainAcitivityTab4View();
    }

    public void visitorLoginEvent() {
        leftMenuView.toLoginPhoneActivity();
    }

    /**
     * 跳转到切换登录方式的界面
     */
    public void loginChangeEvent() {
        leftMenuView.toLoginChangeActivity();
    }

    /**
     * item的点击事件
     */
    public void onItemClick(long id) {

        // Item ids are drawable resource ids narrowed from long to int; an id with no case falls
        // to default and only closes the menu.
        switch ((int) id) {
            case R.drawable.fw_nav_left_icon_zy:
                leftMenuView.toScriptNewRunActivity();
                break;
            case R.drawable.fw_nav_left_icon_help:
                leftMenuView.toHelpCenterActivity();
                break;
            case R.drawable.fw_nav_left_icon_message:
                leftMenuView.toMyMessageActivity();
                break;
            case R.drawable.fw_nav_left_icon_kf:
                leftMenuView.toDevelopersActivity();
                break;
            case R.drawable.fw_nav_left_icon_set:
                leftMenuView.toSettingActivity();
                break;
            case R.drawable.fw_nav_left_icon_dh: {
                // Built with the Context from bindActivity rather than mContext.
                ChangeCardDialog dialog = new ChangeCardDialog(activity);
                dialog.show();
                break;
            }
            default:
                break;
        }

        // Runs after every item, including the dialog case and unmatched ids.
        leftMenuView.closeSlidingMenu();
    }

    /**
     * 绑定Activity
     */
    public void bindActivity(Context activity) {
        this.activity = activity;
    }

}
