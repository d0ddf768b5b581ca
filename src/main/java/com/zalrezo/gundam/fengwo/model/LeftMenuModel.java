/*
 * Builds the left menu's rows and fetches the signed-in user. Each row is a map with "icon" (a
 * drawable id) and "title" (the string resolved through the application), which are the keys
 * MainActivity's SimpleAdapter binds. The user request sends the saved token and passes the result
 * to the caller's parser and listener.
 */
package com.zalrezo.gundam.fengwo.model;

import android.content.Context;

import com.kaopu.core.basecontent.http.inf.*;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.*;

public class LeftMenuModel {

    /** Each row's icon, also its id, and title; the visitor menu has the first four rows. */
    private static final int[] ROWS = {R.drawable.fw_nav_left_icon_zy, R.string.new_run, R.drawable.fw_nav_left_icon_help, R.string.help_center,
            R.drawable.fw_nav_left_icon_kf, R.string.developers, R.drawable.fw_nav_left_icon_set, R.string.settings,
            R.drawable.fw_nav_left_icon_message, R.string.my_message, R.drawable.fw_nav_left_icon_dh, R.string.change_card};
    private final IUIDataListener dataListener;
    private final IAnalysisJson analysisJson;

    public LeftMenuModel(IUIDataListener dataListener, IAnalysisJson analysisJson) {
        this.dataListener = dataListener;
        this.analysisJson = analysisJson;
    }

    public void sendGetRequest(Context context) { HttpUtil.get(context, "user?token=" + LoginManager.getInstance().getToken(), analysisJson, dataListener); }
    public List<Map<String, Object>> setUnLoginMenuData() { return menu(4); }
    /**
     * The login menu adds the my message and change card rows to the four visitor rows.
     */
    public List<Map<String, Object>> setLoginMenuData() { return menu(6); }

    private List<Map<String, Object>> menu(int rows) {
        List<Map<String, Object>> menu = new ArrayList<>();
        // Steps over ROWS in pairs, so rows must be 0 to 6; a value of 7 would read past the
        // array. For example, menu(4) visits i = 0, 2, 4, 6 and builds 4 rows.
        for (int i = 0; i < rows * 2; i += 2) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", ROWS[i]);
            row.put("title", BaseApplication.getInstance().getString(ROWS[i + 1]));
            menu.add(row);
        }
        return menu;
    }
}
