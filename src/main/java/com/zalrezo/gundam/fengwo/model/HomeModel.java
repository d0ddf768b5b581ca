/*
 * Loads the home data in two chained requests, topics first and then games. Topics are parsed here
 * and kept for getTopicInfoList. The games response goes through the caller's parser to the
 * caller's listener, so that listener hears only about games.
 */
package com.zalrezo.gundam.fengwo.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.*;
import com.zalrezo.gundam.model.*;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.List;

public class HomeModel {

    private final IUIDataListener dataListener;
    private final IAnalysisJson analysisJson;
    private List<TopicInfo> topicInfoList;

    public HomeModel(IUIDataListener dataListener, IAnalysisJson analysisJson) {
        this.dataListener = dataListener;
        this.analysisJson = analysisJson;
    }

    /**
     * Null until a topics response with code 1 arrives; a later response with another code leaves
     * the previous list in place.
     */
    public List<TopicInfo> getTopicInfoList() { return topicInfoList; }

    /** Loads the topics, then, even if they fail, the games. */
    public void sendRequest(Context context) {
        HttpUtil.get(context, "topics", HttpUtil.parser(new TypeToken<ResultWrapper<List<TopicInfo>>>() {}), new IUIDataListener() {
            public void uiDataSuccess(Object o) {
                ResultWrapper<List<TopicInfo>> wrapper = (ResultWrapper<List<TopicInfo>>) o;
                if (wrapper.getCode() == 1) {
                    topicInfoList = wrapper.getData();
                }
                HttpUtil.get(context, "games", analysisJson, dataListener);
            }

            public void uiDataError(VolleyError volleyError) { HttpUtil.get(context, "games", analysisJson, dataListener); }
        });
    }
}
