/*
 * An ad entry that holds only its image string, set through the setter.
 */
package com.zalrezo.gundam.model;

public class AdResultInfoItem {
    private String AdImg;

    public void setAdImg(String adImg) { AdImg = adImg; }
}
