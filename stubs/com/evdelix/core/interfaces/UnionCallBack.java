package com.evdelix.core.interfaces;

/**
 * Stand-in for the host SDK's result callback, which the host hands the plug-in at run time.
 */
public interface UnionCallBack {
    void onSuccess(String result);

    void onFailure(String result);
}
