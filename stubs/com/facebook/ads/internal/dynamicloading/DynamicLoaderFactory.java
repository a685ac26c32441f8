// Stand-in for the Facebook Audience Network SDK's loader of its implementation (the SDK is not
// served): the media view API it gives shows no media.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {
    private DynamicLoaderFactory() {
    }

    public static DynamicLoaderFactory makeLoader(Context context) {
        return new DynamicLoaderFactory();
    }

    public MediaViewApi createMediaViewApi() {
        return new MediaViewApi();
    }

    /** What a media view shows; with no ad it shows nothing. */
    public static final class MediaViewApi {
        public void initialize(MediaView.ConstructorParams params, MediaView view) {
        }
    }
}
