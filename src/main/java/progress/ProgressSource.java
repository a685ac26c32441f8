package progress;

import okhttp3.ResponseBody;

/**
 * A download being read: its body and url, for telling the url's progress listener how far it got.
 */
public final class ProgressSource {
    public final Body body;

    public ProgressSource(ResponseBody responseBody, String url) {
        this.body = new Body(responseBody, url);
    }

    public static final class Body {
        public final ResponseBody responseBody;
        public final String url;

        Body(ResponseBody responseBody, String url) {
            this.responseBody = responseBody;
            this.url = url;
        }
    }
}
