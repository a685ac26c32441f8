// Stand-in for the Facebook Audience Network SDK's MediaView (the SDK is not served and serves
// ads): the view an ad's media would show in. The stand-in's media API shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public class MediaView extends FrameLayout {
    public final ConstructorParams mConstructorParams;
    public DynamicLoaderFactory.MediaViewApi mMediaViewApi;
    public Object mAdComponentViewApi;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }

    /** The arguments the view was built with. */
    public static final class ConstructorParams {
        private final Context context;

        ConstructorParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
