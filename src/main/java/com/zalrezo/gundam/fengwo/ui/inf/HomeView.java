/*
 * Home screen hooks: add a list header, fill the list with games and topics, and set the title.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.model.TopicInfo;

import java.util.List;

public interface HomeView {
    void addHeaderView();
    void addDataToAdapter(List<ReservationInfo> infoList, List<TopicInfo> topicInfoList);
    void setTitle();
}
