/*
 * Callback receiving a finished load task with its request.
 */
package com.welrovan;

public interface ResultCallback {
    void onResult(LoadTask task, LoadRequest request);
}
