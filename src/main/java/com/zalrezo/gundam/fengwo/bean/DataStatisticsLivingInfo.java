/*
 * Two counts from a statistics response: VIP and non-VIP living.
 */
package com.zalrezo.gundam.fengwo.bean;

public class DataStatisticsLivingInfo {
    public int VIPLiving, NonVIPLiving;
}
