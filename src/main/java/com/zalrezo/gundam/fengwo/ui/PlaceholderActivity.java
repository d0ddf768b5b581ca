package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;

/** Stands for the screens outside this code (release, fans, script detail...): shows its caller's title. */
public class PlaceholderActivity extends Activity {

    public static Intent intent(Context context, String title) { return new Intent(context, PlaceholderActivity.class).putExtra("title", title); }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
