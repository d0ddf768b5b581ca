package com.zalrezo.gundam.manager;

import com.zalrezo.gundam.model.AdResultInfoItem;

import java.util.*;

/** The home ads: none, as the banner is not joined. */
public class ADManager {

    private static final ADManager INSTANCE = new ADManager();

    public static ADManager getInstance() { return INSTANCE; }

    public List<AdResultInfoItem> getIndexAdList() { return new ArrayList<>(); }
}
