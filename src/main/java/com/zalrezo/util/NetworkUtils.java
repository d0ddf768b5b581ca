/*
 * Reports whether there is an active network and it is connected; having no active network counts
 * as unavailable.
 */
package com.zalrezo.util;

import android.content.Context;
import android.net.*;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
