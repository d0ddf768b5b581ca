package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;

/** The data statistics screen, which the left menu opens; its content is not written yet. */
public class DataStatisticsActivity extends Activity {
}
