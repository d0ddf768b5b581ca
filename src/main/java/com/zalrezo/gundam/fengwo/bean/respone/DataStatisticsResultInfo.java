/*
 * Payload of one statistics page: paging info, the script rows and the living counts.
 */
package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.fengwo.bean.*;
import com.zalrezo.gundam.model.PageInfo;

import java.util.List;

public class DataStatisticsResultInfo {
    public PageInfo Pages;
    public List<DataStatisticsScriptInfo> RData;
    public DataStatisticsLivingInfo DataInfo;
}
