package com.zalrezo.gundam.manager;

import android.content.Context;

import com.zalrezo.gundam.application.BaseApplication;

/** The login is a token that the sign-in screens save in the app's preferences; a visitor has none. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() { return INSTANCE; }
    public String getToken() { return BaseApplication.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", ""); }
    public boolean isLoginV70() { return !getToken().isEmpty(); }
}
