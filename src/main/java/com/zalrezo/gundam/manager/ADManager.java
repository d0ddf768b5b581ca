package com.zalrezo.gundam.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.model.*;
import com.zalrezo.gundam.utils.http.HttpUtil;

import de.greenrobot.event.EventBus;

import java.util.*;

public class ADManager {

    private static final ADManager INSTANCE = new ADManager();
    private List<AdResultInfoItem> indexAdList = new ArrayList<>();

    public static ADManager getInstance() { return INSTANCE; }

    public List<AdResultInfoItem> getIndexAdList() { return indexAdList; }

    public void requestIndexAds(Context context) {
        HttpUtil.get(context, "ads", HttpUtil.parser(new TypeToken<ResultWrapper<List<AdResultInfoItem>>>() {}), new IUIDataListener() {
            public void uiDataSuccess(Object o) {
                ResultWrapper<List<AdResultInfoItem>> wrapper = (ResultWrapper<List<AdResultInfoItem>>) o;
                if (wrapper.getCode() == 1 && wrapper.getData() != null) {
                    indexAdList = wrapper.getData();
                    EventBus.getDefault().post(new Event.AdUpdate());
                }
            }

            public void uiDataError(VolleyError volleyError) {}
        });
    }
}
