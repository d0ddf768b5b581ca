/*
 * One script row; ScriptName is the text a list shows, through toString.
 */
package com.zalrezo.gundam.fengwo.bean;

public class DataStatisticsScriptInfo {
    public String OnlyID, ScriptName;

    public String toString() { return ScriptName; }
}
