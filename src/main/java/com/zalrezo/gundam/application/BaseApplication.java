/*
 * Keeps the running Application in a static field; getInstance returns null until onCreate has
 * run.
 */
package com.zalrezo.gundam.application;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() { return instance; }

    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
