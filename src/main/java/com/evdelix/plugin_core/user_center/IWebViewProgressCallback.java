/*
 * Lets the user-center web view report the end of load progress and each page title.
 */
package com.evdelix.plugin_core.user_center;

public interface IWebViewProgressCallback {
    void onProgressFinish();
    void onPageFinished(String title);
}
