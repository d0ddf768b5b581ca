package com.zalrezo.gundam.fengwo.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.IAnalysisJson;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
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

    public List<TopicInfo> getTopicInfoList() {
        return topicInfoList;
    }

    /** Loads the topics, then the reservation games for dataListener. */
    public void sendRequest(final Context context) {
        HttpUtil.get(context, "topics", HttpUtil.parser(new TypeToken<ResultWrapper<List<TopicInfo>>>() {
        }), new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<List<TopicInfo>> wrapper = (ResultWrapper<List<TopicInfo>>) o;
                if (wrapper.getCode() == 1) {
                    topicInfoList = wrapper.getData();
                }
                HttpUtil.get(context, "games", analysisJson, dataListener);
            }

            @Override public void uiDataError(VolleyError volleyError) { HttpUtil.get(context, "games", analysisJson, dataListener); }
        });
    }
}
