package com.evdelin.currency.callback;

/** Told when the online parameters have been loaded (may be called on a worker thread). */
public interface LoadCallback {
    void onLoaded();
}
