/*
 * The left menu's view side, as the presenter sees it: setup, user or visitor display, row data,
 * sliding menu control, and one call for each destination screen. In MainActivity, initView must
 * come before initListener, because listeners are attached to the views it looks up.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrezo.gundam.model.UserInfo;

import java.util.*;

public interface ILeftMenuView {
    void initView(View view);
    void initListener();
    void setInfo(UserInfo info);
    void visitorView();
    void noVisitorView();
    void setMenuData(List<Map<String, Object>> menuData);
    void setSlidingMenuOpenListener(SlidingMenu.OnOpenListener listener);
    void closeSlidingMenu();
    void skipToMainAcitivityTab4View();
    void showUserPicDialog();
    void toReleaseActivity();
    void toFansActivity();
    void toAttentionListActivity();
    void toMyMessageActivity();
    void tostatisticsActivity();
    void toScriptNewRunActivity();
    void toMakedActivity();
    void toLoginRegisterActivity();
    void toLoginPhoneActivity();
    void toLoginChangeActivity();
    void toHelpCenterActivity();
    void toDevelopersActivity();
    void toSettingActivity();
}
