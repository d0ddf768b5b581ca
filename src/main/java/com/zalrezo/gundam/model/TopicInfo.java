package com.zalrezo.gundam.model;

public class TopicInfo {
    public String Title;

    @Override
    public String toString() {
        return Title;
    }
}
