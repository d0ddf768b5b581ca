package com.zalrezo.gundam.fengwo.bean;

public class DataStatisticsScriptInfo {
    public String OnlyID;
    public String ScriptName;

    @Override
    public String toString() {
        return ScriptName;
    }
}
