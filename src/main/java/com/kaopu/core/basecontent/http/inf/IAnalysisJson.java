/*
 * Turns a raw response body into the object handed to a listener.
 */
package com.kaopu.core.basecontent.http.inf;

public interface IAnalysisJson {
    Object getData(String response);
}
