/*
 * Runs a single LoadRequest: the request's loader handles it in the background, and then the
 * request's callback receives the same request on the main thread. Both calls get this task, so
 * they can read or update the success and failure counters.
 */
package com.welrovan;

import android.os.AsyncTask;

public final class LoadTask extends AsyncTask {
    public int successCount;
    public int failCount;

    @Override
    public final Object doInBackground(Object[] params) {
        LoadRequest[] requests = (LoadRequest[]) params;
        LoadRequest result;
        // Any number of requests other than exactly one produces a null result.
        if (requests.length != 1) {
            result = null;
        } else {
            LoadRequest request = requests[0];
            request.loader.onResult(this, request);
            result = requests[0];
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        LoadRequest request = (LoadRequest) result;
        request.callback.onResult(this, request);
    }
}
