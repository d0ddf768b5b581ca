/*
 * Requests one statistics page with the saved token and parses the body into a ResultRdataWrapper
 * of DataStatisticsResultInfo for the listener. A visitor's token is empty, so page 2 for a
 * visitor uses the path "statistics?page=2&token=".
 */
package com.zalrezo.gundam.fengwo.model;

import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.respone.DataStatisticsResultInfo;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.http.HttpUtil;

public class DataStatisticsModel {

    public void loadData(int page, IUIDataListener listener) {
        HttpUtil.get(BaseApplication.getInstance(), "statistics?page=" + page + "&token=" + LoginManager.getInstance().getToken(),
                HttpUtil.parser(new TypeToken<ResultRdataWrapper<DataStatisticsResultInfo>>() {}), listener);
    }
}
