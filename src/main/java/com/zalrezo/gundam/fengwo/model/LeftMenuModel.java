package com.zalrezo.gundam.fengwo.model;

import android.content.Context;

import com.kaopu.core.basecontent.http.inf.*;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.*;

public class LeftMenuModel {

    /** Each row's icon, also its id, and title; the visitor menu has the first four. */
    private static final int[] ICONS = {R.drawable.fw_nav_left_icon_zy, R.drawable.fw_nav_left_icon_help, R.drawable.fw_nav_left_icon_kf,
            R.drawable.fw_nav_left_icon_set, R.drawable.fw_nav_left_icon_message, R.drawable.fw_nav_left_icon_dh};
    private static final int[] TITLES = {R.string.new_run, R.string.help_center, R.string.developers, R.string.settings, R.string.my_message, R.string.change_card};
    private final IUIDataListener dataListener;
    private final IAnalysisJson analysisJson;

    public LeftMenuModel(IUIDataListener dataListener, IAnalysisJson analysisJson) {
        this.dataListener = dataListener;
        this.analysisJson = analysisJson;
    }
    public void sendGetRequest(Context context) { HttpUtil.get(context, "user?token=" + LoginManager.getInstance().getToken(), analysisJson, dataListener); }
    public List<Map<String, Object>> setUnLoginMenuData() { return menu(4); }
    public List<Map<String, Object>> setLoginMenuData() { return menu(ICONS.length); }

    private List<Map<String, Object>> menu(int size) {
        List<Map<String, Object>> menu = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", ICONS[i]);
            row.put("title", BaseApplication.getInstance().getString(TITLES[i]));
            menu.add(row);
        }
        return menu;
    }
}
