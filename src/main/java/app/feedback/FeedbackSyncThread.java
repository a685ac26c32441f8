/*
 * Sends feedback requests for a GetFeedBackService on a background thread, and kind chooses the
 * mode. Kind 0 loops while the service's running flag is true. On each pass it fills the shared
 * requestJson with the uid, the product name and the saved time from the "cache" preferences. It
 * then sends that JSON as request 2 and sleeps for pollInterval milliseconds. Any other kind sends
 * the current requestJson once as request 1.
 */
package app.feedback;

import com.bumptech.glide.f;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import org.json.JSONException;

public final class FeedbackSyncThread extends Thread {
    public final int kind;
    public final GetFeedBackService service;

    public FeedbackSyncThread(GetFeedBackService getFeedBackService, int kind) {
        this.kind = kind;
        this.service = getFeedBackService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Polls periodically while the service is running
                while (true) {
                    GetFeedBackService getFeedBackService = this.service;
                    // running is checked only at the top of each pass, so a pass already under way
                    // still sends and sleeps before the loop ends.
                    if (getFeedBackService.running) {
                        try {
                            getFeedBackService.cachePrefs = getFeedBackService.getSharedPreferences("cache", 0);
                            try {
                                // JSONObject.put replaces existing keys, so the same requestJson
                                // can be refilled on every pass without growing.
                                this.service.requestJson.put("uid", f.getFeedbackUid(this.service.getApplicationContext()));
                                this.service.requestJson.put("product_name", MainActivity.productName);
                                // time falls back to 0 when the preference has never been written.
                                this.service.requestJson.put("time", this.service.cachePrefs.getLong("time", 0));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            this.service.sendRequest(2, this.service.requestJson.toString());
                            Thread.sleep(this.service.pollInterval);
                        } catch (InterruptedException e3) {
                            // An interrupt during the sleep is printed and the loop carries on, so
                            // only running=false ends it.
                            e3.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            default:
                GetFeedBackService getFeedBackService2 = this.service;
                getFeedBackService2.sendRequest(1, getFeedBackService2.requestJson.toString());
                return;
        }
    }
}
