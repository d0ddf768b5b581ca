/*
 * Sends GET requests through one shared Volley queue and hands either the parsed body or the error
 * to an IUIDataListener. Bodies are parsed by Gson into the type a TypeToken carries, so generic
 * wrappers such as ResultWrapper of a List keep their element types.
 */
package com.zalrezo.gundam.utils.http;

import android.content.Context;

import com.android.volley.*;
import com.android.volley.toolbox.*;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopu.core.basecontent.http.inf.*;
import com.zalrezo.gundam.R;

public class HttpUtil {

    private static RequestQueue queue;

    public static <T> T dataSwitch(String json, TypeToken<T> typeToken) { return new Gson().fromJson(json, typeToken.getType()); }

    public static IAnalysisJson parser(TypeToken<?> typeToken) {
        return new IAnalysisJson() {
            public Object getData(String response) { return dataSwitch(response, typeToken); }
        };
    }

    public static void get(Context context, String path, IAnalysisJson analysisJson, IUIDataListener listener) {
        if (queue == null) {
            // The queue is built from the application context, so it outlives whichever activity
            // calls get first.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Each path is appended to the api_host string, so "topics" becomes api_host followed by
        // "topics". Caching is off, so every call reaches the server.
        queue.add(new StringRequest(context.getString(R.string.api_host) + path, new Response.Listener<String>() {
            public void onResponse(String response) { listener.uiDataSuccess(analysisJson.getData(response)); }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) { listener.uiDataError(error); }
        }).setShouldCache(false));
    }
}
