/*
 * Receives either a request's parsed result or its Volley error.
 */
package com.kaopu.core.basecontent.http.inf;

import com.android.volley.VolleyError;

public interface IUIDataListener {
    void uiDataSuccess(Object o);
    void uiDataError(VolleyError volleyError);
}
