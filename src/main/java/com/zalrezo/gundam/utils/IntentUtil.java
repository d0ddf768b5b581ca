/*
 * Opens a script's statistics detail screen, passing the script name as the "title" extra and the
 * script id as "OnlyID".
 */
package com.zalrezo.gundam.utils;

import android.content.Context;

import com.zalrezo.gundam.fengwo.ui.PlaceholderActivity;

public class IntentUtil {

    public static void toScrpitStatisticsDetailActivity(Context context, String scriptName, String onlyId) {
        context.startActivity(PlaceholderActivity.intent(context, scriptName).putExtra("OnlyID", onlyId));
    }
}
